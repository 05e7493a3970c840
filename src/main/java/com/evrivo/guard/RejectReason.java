/*
 * Reasons a version 4 answer may give; the names match the upper-cased reject_reason attribute.
 */
package com.evrivo.guard;

public enum RejectReason {
    INVALID,
    ACTIVATION_PERIOD_EXPIRED,
    USAGE_PERIOD_EXPIRED,
    MAX_USERS_EXCEEDED,
    BLOCKED;
}
