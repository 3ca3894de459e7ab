package com.sysalor.cxs.util;

/**
 * Exception when read stream is not ready
 * 
 */
public class ReadNotReadyException extends Exception {

    /**
     * Fixed so serialized instances stay readable after class changes.
     */
    private static final long serialVersionUID = 2757285903050116646L;

    public ReadNotReadyException() {
    }

    public ReadNotReadyException(String message) {
        super(message);
    }
}
