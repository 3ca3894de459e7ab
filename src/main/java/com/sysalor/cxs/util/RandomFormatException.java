package com.sysalor.cxs.util;

/**
 * Exception when random format is not correct
 * 
 */
public class RandomFormatException extends Exception {

    /**
     * Fixed so serialized instances stay readable after class changes.
     */
    private static final long serialVersionUID = 1121875626374216400L;

    public RandomFormatException() {
    }

    public RandomFormatException(String message) {
        super(message);
    }
}
