/*
 * Checked exception for an ended stream; its package-private constructors let only this package
 * create it.
 */
package com.sysalor.cxs.util;

/**
 * Exception when data stream ends
 * 
 */
public class EndOfStreamException extends Exception {

    private static final long serialVersionUID = -5946130661736904074L;
    EndOfStreamException() {
    }

    EndOfStreamException(String message) {
        super(message);
    }
}
