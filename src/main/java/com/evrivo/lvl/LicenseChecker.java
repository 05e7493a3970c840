/*
 * Base class for the per-store license checkers. create picks one subclass from the default store.
 * Callers register a LicenseCallback with setCallback before startCheck, and subclasses report
 * results through getCallback. stopCheck does nothing unless a subclass overrides it, and
 * isNetworkAvailable is a standalone connectivity helper.
 */
package com.evrivo.lvl;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.evrivo.core.Store;

public abstract class LicenseChecker {
  
    private LicenseCallback callback;
    
    protected Context context;
    
    public abstract void startCheck();
    public abstract LicenseStatus getStatus();
    
    public LicenseChecker(Context context) {
        this.context = context;
    }
    
    public void stopCheck() {
        //nothing to do
    }
    
    public final void setCallback(LicenseCallback callback) {
        this.callback = callback;
    }
    
    public final LicenseCallback getCallback() {
        return callback;
    }
    
    public static LicenseChecker create(Context context) {
        final LicenseChecker checker;
        // Stores are tried in the order GOOGLE, ANDROIDPIT, SAMSUNG, and the first that
        // Store.containsDefault accepts wins. If none matches, an IllegalStateException naming
        // Store.DEFAULT is thrown, which RequestHandler turns into
        // STANDALONE_NOT_SUPPORTED_LIC_SERVICE.
        if (Store.containsDefault(Store.GOOGLE)) {
            checker = new LVLGoogleChecker(context);
        } else if (Store.containsDefault(Store.ANDROIDPIT)) {
            checker = new LVLAndroidPITChecker(context);
        } else if (Store.containsDefault(Store.SAMSUNG)) {
            checker = new LVLSamsungChecker(context);
        } else {
            throw new IllegalStateException(
                    "LVL checker for appstore: \"" + Store.DEFAULT.name() + "\" doesn't exists!");
        }
        return checker;
    }
    
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm =
            (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        // When there is no active network, getActiveNetworkInfo gives null, and that is reported
        // as false rather than throwing.
        return netInfo != null && netInfo.isConnected();
    }
}
