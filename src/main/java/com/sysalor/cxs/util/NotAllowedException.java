package com.sysalor.cxs.util;

/**
 * Exception when it is not allowed
 * 
 */
public class NotAllowedException extends Exception {

    /**
     * Fixed so serialized instances stay readable after class changes.
     */
    private static final long serialVersionUID = 5751984127290344411L;

    public NotAllowedException() {
    }

    public NotAllowedException(String message) {
        super(message);
    }
}
