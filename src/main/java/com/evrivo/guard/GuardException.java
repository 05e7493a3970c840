/*
 * Checked exception type for guard failures that carries only a message; crypt catches it
 * separately from other exceptions.
 */
package com.evrivo.guard;

/**
 * This is the exception class for Guard-related exceptions.
 *
 */
public final class GuardException extends Exception {

    /**
     * Constructs a new exception with the specified detail message.
     *
     * @param detailMessage the detail message.
     */
    public GuardException(final String detailMessage) {
        super(detailMessage);
    }

}
