/*
 * Stand-in for the store licence library's response of a check (obfuscated name "u").
 */
package com.android.vending.licensing;

public enum u {
    LICENSED,
    NOT_LICENSED,
    RETRY
}
