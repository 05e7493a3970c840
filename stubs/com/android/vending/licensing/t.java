/*
 * Stand-in for the store licence library's policy (obfuscated name "t"): keeps the last response of a
 * check in the application's preferences. Before any check it gives RETRY.
 */
package com.android.vending.licensing;

import android.content.Context;
import android.content.SharedPreferences;

public class t {
    private final SharedPreferences prefs;

    public t(Context context, a_2 obfuscator) {
        prefs = context.getSharedPreferences("com.android.vending.licensing.t", Context.MODE_PRIVATE);
    }

    /** The last stored response. */
    public u a() {
        return u.valueOf(prefs.getString("lastResponse", u.RETRY.name()));
    }

    void b(u response) {
        prefs.edit().putString("lastResponse", response.name()).commit();
    }
}
