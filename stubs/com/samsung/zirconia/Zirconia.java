/*
 * Stand-in for the third store's licence library (Zirconia); its service cannot be had here. A check
 * answers "not licensed": licenseCheckedAsInvalid() with error 11 (not purchased). Only a test's own
 * call to answerForTest makes it answer valid or another error.
 */
package com.samsung.zirconia;

import android.content.Context;

public class Zirconia {
    private static boolean valid;
    private static int answerError = 11;

    private LicenseCheckListener listener;
    private int error;

    public Zirconia(Context context) {
    }

    /** For tests only: the next checks answer valid, or invalid with this error. */
    public static void answerForTest(boolean isValid, int errorCode) {
        valid = isValid;
        answerError = errorCode;
    }

    public void setLicenseCheckListener(LicenseCheckListener listener) {
        this.listener = listener;
    }

    public void checkLicense(boolean cachedOnly, boolean unused) {
        if (valid) {
            error = 0;
            listener.licenseCheckedAsValid();
        } else {
            error = answerError;
            listener.licenseCheckedAsInvalid();
        }
    }

    public int getError() {
        return error;
    }
}
