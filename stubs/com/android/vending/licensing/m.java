/*
 * Stand-in for the store licence library's error codes (obfuscated name "m"); the ordinal is the error
 * code the app passes on.
 */
package com.android.vending.licensing;

public enum m {
    INVALID_PACKAGE_NAME,
    NON_MATCHING_UID,
    NOT_MARKET_MANAGED
}
