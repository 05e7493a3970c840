/*
 * Stand-in for the second store's licence checker (obfuscated name "a.a.b.b"); its service cannot be
 * had here. It answers "not licensed": a check calls the callback's not-allowed method b(). Only a
 * test's own call to answerForTest makes it answer licensed or an error. The key it is given is not read.
 */
package a.a.b;

import android.content.Context;

public class b {
    private static boolean licensed;
    private static a_2 error;

    public b(Context context, String packageName, String publicKey) {
    }

    /** For tests only: the next checks answer licensed, or this error when it is not null. */
    public static void answerForTest(boolean isLicensed, a_2 errorCode) {
        licensed = isLicensed;
        error = errorCode;
    }

    /** checkAccess */
    public void a(f callback) {
        if (error != null) {
            callback.a(error);
        } else if (licensed) {
            callback.a();
        } else {
            callback.b();
        }
    }

    /** onDestroy */
    public void b() {
    }
}
