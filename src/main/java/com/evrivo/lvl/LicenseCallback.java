package com.evrivo.lvl;

/**
 * Implement to receive the results from license check requests.
 */
public interface LicenseCallback {

    /**
     * Called when the application is not licensed.
     */
    void onNotLicensed();
    
    /**
     * Called when the check could not be completed; errorCode identifies the failure.
     */
    void onError(int errorCode);
    
    /**
     * Called when the application is licensed.
     */
    void onLicensed();

}
