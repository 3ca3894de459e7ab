package com.sysalor.cxs.util;

/**
 * Exception when there is no connection
 * 
 */
public class NoConnectException extends Exception {

    /**
     * Fixed so serialized instances stay readable after class changes.
     */
    private static final long serialVersionUID = -2222095634850066539L;

    public NoConnectException() {
    }

    public NoConnectException(String message) {
        super(message);
    }
}
