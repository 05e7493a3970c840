/*
 * Stand-in for the store licence library's checker (LicenseChecker, obfuscated name "h"); the store's
 * licensing service cannot be had here. It answers "not licensed": a check calls the callback's
 * not-allowed method b() and stores NOT_LICENSED in the policy. Only a test's own call to answerForTest
 * makes it answer licensed or an error. The public key it is given is not read.
 */
package com.android.vending.licensing;

import android.content.Context;

public class h {
    private static u answer = u.NOT_LICENSED;
    private static m error;

    private final t policy;

    public h(Context context, t policy, String publicKey) {
        this.policy = policy;
    }

    /** For tests only: the next checks answer this response, or this error when it is not null. */
    public static void answerForTest(u response, m errorCode) {
        answer = response == null ? u.NOT_LICENSED : response;
        error = errorCode;
    }

    /** checkAccess */
    public synchronized void a(l callback) {
        if (error != null) {
            callback.a(error);
            return;
        }
        policy.b(answer);
        if (answer == u.LICENSED) {
            callback.a();
        } else {
            callback.b();
        }
    }

    /** onDestroy */
    public synchronized void a() {
    }
}
