/*
 * Two outcomes a version 4 server answer can give for a serial.
 */
package com.evrivo.guard;

public enum AcceptanceStatus {
    ACCEPTED,
    REJECTED;
}
