/*
 * Checked exception for invalid content, created with or without a message text for callers.
 */
package com.sysalor.cxs.util;

/**
 * Exception when content is invalid
 * 
 */
public class InvalidContentException extends Exception {

    private static final long serialVersionUID = 5904696102272091124L;

    public InvalidContentException() {
    }

    public InvalidContentException(String message) {
        super(message);
    }
}
