/*
 * Stand-in for the store licence library's obfuscator (obfuscated name "a_2"); the policy stand-in keeps
 * its value in plain form, so it holds nothing.
 */
package com.android.vending.licensing;

public class a_2 {
    public a_2(byte[] salt, String packageName, String deviceId) {
    }
}
