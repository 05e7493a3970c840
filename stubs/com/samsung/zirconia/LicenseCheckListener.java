/*
 * Stand-in for the third store's licence callback (Zirconia's LicenseCheckListener).
 */
package com.samsung.zirconia;

public interface LicenseCheckListener {
    void licenseCheckedAsValid();

    void licenseCheckedAsInvalid();
}
