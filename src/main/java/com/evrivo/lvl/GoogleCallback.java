/*
 * Forwards the outcomes of an LVLGoogleChecker run straight to its registered LicenseCallback,
 * with one log line each. It keeps no status, because LVLGoogleChecker.getStatus computes its
 * answer afresh on every call.
 */
package com.evrivo.lvl;

import com.android.vending.licensing.l;
import com.android.vending.licensing.m;
import com.evrivo.core.Logger;

final class GoogleCallback implements l {
    final LVLGoogleChecker checker;

    GoogleCallback(LVLGoogleChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void a() {
        Logger.log(checker.context, Logger.LVL, "Allow use app");
        checker.getCallback().onLicensed();
    }

    @Override
    public final void a(m error) {
        Logger.log(checker.context, Logger.LVL, "Allow use app ( " + error + " )");
        // The int passed on is the enum ordinal of the error value.
        checker.getCallback().onError(error.ordinal());
    }

    @Override
    public final void b() {
        Logger.log(checker.context, Logger.LVL, "Don't allow use app");
        checker.getCallback().onNotLicensed();
    }
}
