/*
 * Int table, built once at class load, that turns a RejectReason into a small case number for
 * switch statements.
 */
package com.evrivo.noreg.merriam_webster.base_0289.english_english;

/**
 * Maps RejectReason ordinals to case numbers 1 to 5 in the order INVALID,
 * ACTIVATION_PERIOD_EXPIRED, USAGE_PERIOD_EXPIRED, MAX_USERS_EXCEEDED, BLOCKED. Other constants
 * stay 0.
 */
final class RegistrationStatusSwitchMap {
    static final int VALUES[];

    static  {
        // Sized from RejectReason.values() at run time, so every constant has a slot.
        VALUES = new int[com.evrivo.guard.RejectReason.values().length];
        // Each assignment sits in its own try, so a constant absent at run time only leaves its
        // own slot at 0 instead of failing class initialisation.
        try {
            VALUES[com.evrivo.guard.RejectReason.INVALID.ordinal()] = 1;
        }
        catch (NoSuchFieldError e) { }
        try {
            VALUES[com.evrivo.guard.RejectReason.ACTIVATION_PERIOD_EXPIRED.ordinal()] = 2;
        }
        catch (NoSuchFieldError e) { }
        try {
            VALUES[com.evrivo.guard.RejectReason.USAGE_PERIOD_EXPIRED.ordinal()] = 3;
        }
        catch (NoSuchFieldError e) { }
        try {
            VALUES[com.evrivo.guard.RejectReason.MAX_USERS_EXCEEDED.ordinal()] = 4;
        }
        catch (NoSuchFieldError e) { }
        try {
            VALUES[com.evrivo.guard.RejectReason.BLOCKED.ordinal()] = 5;
        }
        catch (NoSuchFieldError e) { }
    }
}
