/*
 * Wraps an h instance built from a t, an a_2 made of salt, the package name and the device's
 * ANDROID_ID, and the lvl_key string resource. startCheck hands h a GoogleCallback that forwards
 * results to the registered LicenseCallback. getStatus does not use h: it builds a separate t from
 * the same inputs and maps that object's answer onto LicenseStatus.
 */
package com.evrivo.lvl;

import android.content.Context;
import android.provider.Settings;

import com.android.vending.licensing.a_2;
import com.android.vending.licensing.h;
import com.android.vending.licensing.t;
import com.android.vending.licensing.u;
import com.evrivo.noreg.merriam_webster.base_0289.english_english.R;

public class LVLGoogleChecker extends LicenseChecker {
    
    private static final byte[] salt = new byte[] {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0
    };
    
    private h licenseChecker;
    
    public LVLGoogleChecker(Context context) {
        super(context);
        // ANDROID_ID is read once here, while getStatus reads it again on every call.
        licenseChecker = new h(
                context, 
                new t(
                    context, 
                    new a_2(
                        salt, 
                        context.getPackageName(), 
                        Settings.Secure.getString(
                            context.getContentResolver(),
                            Settings.Secure.ANDROID_ID)
                    )
                ),
                context.getString(R.string.lvl_key)
        );
    }

    @Override
    public final void startCheck() {
        licenseChecker.a(new GoogleCallback(this));
    }

    @Override
    public final LicenseStatus getStatus() {
        // Rebuilds the t and a_2 pair from the same salt, package name and ANDROID_ID as the
        // constructor, so the answer depends on what the new t's a() returns rather than on the h
        // held in licenseChecker.
        final String deviceId = 
                Settings.Secure.getString(context.getContentResolver(),
                        Settings.Secure.ANDROID_ID);
        u verify = 
        new t(
            context, 
            new a_2(
                salt, 
                context.getPackageName(), 
                deviceId
            )
        ).a();
        final LicenseStatus status;
        // RETRY maps to ERROR, and LICENSED and NOT_LICENSED map to their counterparts. Any other
        // value of u falls through to NO_CHECKED.
        switch (verify) {
          case RETRY:
              status = LicenseStatus.ERROR;
              break;
          case LICENSED:
              status = LicenseStatus.LICENSED;
              break;
          case NOT_LICENSED:
              status = LicenseStatus.NOTLICENSED;
              break;
          default:
              status = LicenseStatus.NO_CHECKED;
              break;
        }
        return status;
    }

    @Override
    public final void stopCheck() {
        licenseChecker.a();
    }
    
}
