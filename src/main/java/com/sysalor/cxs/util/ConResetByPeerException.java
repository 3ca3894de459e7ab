/*
 * Checked exception signalling that the peer reset the connection, created with or without a
 * message.
 */
package com.sysalor.cxs.util;

/**
 * Exception for connection reset by peer
 * 
 */
public class ConResetByPeerException extends Exception {

    private static final long serialVersionUID = -6945374061493651740L;
    public ConResetByPeerException(){}
    public ConResetByPeerException(String message){
        super(message);
    }
}
