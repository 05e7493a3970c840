/*
 * Turns the three outcomes of an LVLAndroidPITChecker run into the checker's status field and a
 * call on its registered LicenseCallback, logging each step. Only the not-licensed path leaves
 * status as something other than LICENSED.
 */
package com.evrivo.lvl;

import com.evrivo.core.Logger;

final class AndroidPitCallback implements a.a.b.f {
    final LVLAndroidPITChecker checker;

    AndroidPitCallback(LVLAndroidPITChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void a() {
        Logger.log(checker.context, Logger.LVL, "LICENSED");
        checker.status = LicenseStatus.LICENSED;
        Logger.log(checker.context, Logger.LVL, "Allow use app");
        checker.getCallback().onLicensed();
    }

    @Override
    public final void a(a.a.b.a_2 errorCode) {
        Logger.log(checker.context, Logger.LVL, "Error code: " + errorCode);
        // An error still sets status to LICENSED, so getStatus keeps reporting LICENSED while the
        // callback receives onError with the enum ordinal of errorCode.
        checker.status = LicenseStatus.LICENSED;
        Logger.log(checker.context, Logger.LVL, "Allow use app( " + errorCode + " )");
        checker.getCallback().onError(errorCode.ordinal());
    }

    @Override
    public final void b() {
        Logger.log(checker.context, Logger.LVL, "NOTLICENSED");
        checker.status = LicenseStatus.NOTLICENSED;
        Logger.log(checker.context, Logger.LVL, "Don't allow use app");
        checker.getCallback().onNotLicensed();
    }
}
