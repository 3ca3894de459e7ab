/*
 * Checked exception for a length mismatch, created with or without a message text for callers.
 */
package com.sysalor.cxs.util;

/**
 * Exception when length is mismatch
 * 
 */
public class LengthMismatchException extends Exception {

    private static final long serialVersionUID = -5458446544097687505L;

    public LengthMismatchException() {
    }

    public LengthMismatchException(String message) {
        super(message);
    }
}
