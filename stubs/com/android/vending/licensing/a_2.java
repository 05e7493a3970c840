/*
 * Stand-in for the store licence library's obfuscator (obfuscated name "a_2"): holds what it is built
 * with; the policy stand-in keeps its value in plain form.
 */
package com.android.vending.licensing;

public class a_2 {
    final byte[] salt;
    final String packageName;
    final String deviceId;

    public a_2(byte[] salt, String packageName, String deviceId) {
        this.salt = salt;
        this.packageName = packageName;
        this.deviceId = deviceId;
    }
}
