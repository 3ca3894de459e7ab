package com.sysalor.cxs.util;

/**
 * Exception when a variable has not been set
 * 
 */
public class HasNotSetException extends Exception {

    /**
     * Fixed so serialized instances stay readable after class changes.
     */
    private static final long serialVersionUID = -3703267785328128018L;

    public HasNotSetException() {
    }

    public HasNotSetException(String message) {
        super(message);
    }
}
