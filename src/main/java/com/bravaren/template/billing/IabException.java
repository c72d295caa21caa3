package com.bravaren.template.billing;

/**
 * Exception thrown when something went wrong with in-app billing.
 */
public class IabException extends Exception {
    /** Empty constructor. */
    public IabException() {
        // No message is set, so getMessage() returns null for exceptions built this way.
        super();
    }
    /** Constructor. */
    public IabException(final String message) {
        super(message);
    }
}
