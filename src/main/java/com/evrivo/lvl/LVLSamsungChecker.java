/*
 * Runs the Zirconia license check with a SamsungCallback as listener, which writes status back
 * here. status starts as LICENSED, and getStatus returns whatever the latest callback left in it.
 */
package com.evrivo.lvl;

import android.content.Context;

import com.samsung.zirconia.Zirconia;

public class LVLSamsungChecker extends LicenseChecker {

    Zirconia zirconia;
    LicenseStatus status;
    
    public LVLSamsungChecker(Context context) {
        super(context);
        zirconia = new Zirconia(context);
        status = LicenseStatus.LICENSED;
    }

    @Override
    public final void startCheck() {
        zirconia.setLicenseCheckListener(new SamsungCallback(this));
        zirconia.checkLicense(false, false);
    }

    @Override
    public final LicenseStatus getStatus() {
        return status;
    }
}
