/*
 * Stand-in for the second store's licence callback (obfuscated name "a.a.b.f"): a() allowed, b() not
 * allowed, a(a_2) error.
 */
package a.a.b;

public interface f {
    void a();

    void b();

    void a(a_2 code);
}
