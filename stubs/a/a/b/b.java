/*
 * Stand-in for the second store's licence checker (obfuscated name "a.a.b.b"); its service cannot be
 * had here. It answers "not licensed": a check calls the callback's not-allowed method b(). The key it
 * is given is not read.
 */
package a.a.b;

import android.content.Context;

public class b {
    public b(Context context, String packageName, String publicKey) {
    }

    /** checkAccess */
    public void a(f callback) {
        callback.b();
    }

    /** onDestroy */
    public void b() {
    }
}
