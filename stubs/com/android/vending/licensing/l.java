/*
 * Stand-in for the store licence library's callback (obfuscated name "l"): a() allowed, b() not
 * allowed, a(m) error.
 */
package com.android.vending.licensing;

public interface l {
    void a();

    void b();

    void a(m error);
}
