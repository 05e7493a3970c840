/*
 * Stand-in for the second store's check codes (obfuscated name "a.a.b.a_2"); the ordinal is the error
 * code the app passes on.
 */
package a.a.b;

public enum a_2 {
    LICENSED,
    NOT_LICENSED,
    ERROR_NOT_APP_CENTER_MANAGED,
    ERROR_INVALID_PACKAGE_NAME,
    ERROR_DECRYPTION_ERROR,
    ERROR_NOT_AUTHENTICATED,
    ERROR_INVALID_PUBLIC_KEY,
    ERROR_ENCRYPTION_ERROR,
    ERROR_SERVER_FAILURE,
    ERROR_NOT_CONNECTED,
    ERROR_UNKNOWN
}
