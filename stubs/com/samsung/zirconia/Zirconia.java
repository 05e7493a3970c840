/*
 * Stand-in for the third store's licence library (Zirconia); its service cannot be had here. A check
 * answers "not licensed": licenseCheckedAsInvalid() with error 11 (not purchased).
 */
package com.samsung.zirconia;

import android.content.Context;

public class Zirconia {
    private LicenseCheckListener listener;
    private int error;

    public Zirconia(Context context) {
    }

    public void setLicenseCheckListener(LicenseCheckListener listener) {
        this.listener = listener;
    }

    public void checkLicense(boolean cachedOnly, boolean unused) {
        error = 11;
        listener.licenseCheckedAsInvalid();
    }

    public int getError() {
        return error;
    }
}
