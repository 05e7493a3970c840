/*
 * Stand-in for the second store's check codes (obfuscated name "a.a.b.a_2"); the app names only the type.
 */
package a.a.b;

public enum a_2 {
}
