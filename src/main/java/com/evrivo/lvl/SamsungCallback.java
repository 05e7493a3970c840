/*
 * Zirconia listener that maps a valid license to LICENSED and onLicensed. An invalid result
 * becomes NOTLICENSED only for error code 11, and every other error keeps LICENSED while passing
 * the code to onError.
 */
package com.evrivo.lvl;

import com.samsung.zirconia.LicenseCheckListener;
import com.evrivo.core.Logger;

import java.net.HttpURLConnection;

final class SamsungCallback implements LicenseCheckListener {
    final LVLSamsungChecker checker;

    SamsungCallback(LVLSamsungChecker checker) {
        this.checker = checker;
    }

    @Override
    public final void licenseCheckedAsInvalid() {
        // This sets the process-wide HttpURLConnection default for following redirects, which
        // affects every connection created afterwards, and both outcome paths do it.
        HttpURLConnection.setFollowRedirects(true);
        Logger.logError(checker.context, Logger.LVL, "Error code: " + checker.zirconia.getError());
        // 11: the application has not been purchased
        if (checker.zirconia.getError() == 11) {
            Logger.logError(checker.context, Logger.LVL, "NOT_PURCHASED");
            checker.status = LicenseStatus.NOTLICENSED;
            Logger.log(checker.context, Logger.LVL, "Don't allow use app");
            checker.getCallback().onNotLicensed();
        } else {
            // For any other error the app stays usable: status is LICENSED, and onError receives
            // the raw Zirconia error code rather than an ordinal.
            checker.status = LicenseStatus.LICENSED;
            Logger.log(checker.context, Logger.LVL, "Allow use app ( " + checker.zirconia.getError() + " )");
            checker.getCallback().onError(checker.zirconia.getError());
        }
    }

    @Override
    public final void licenseCheckedAsValid() {
        HttpURLConnection.setFollowRedirects(true);
        Logger.log(checker.context, Logger.LVL, "LICENSED");
        checker.status = LicenseStatus.LICENSED;
        Logger.log(checker.context, Logger.LVL, "Allow use app");
        checker.getCallback().onLicensed();
    }
}
