/*
 * Results a checker's getStatus can report. NO_CHECKED covers answers that LVLGoogleChecker cannot
 * map.
 */
package com.evrivo.lvl;

public enum LicenseStatus {
    LICENSED,
    NOTLICENSED,
    ERROR,
    NO_CHECKED
}
