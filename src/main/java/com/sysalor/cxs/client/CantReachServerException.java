/*
 * Checked exception that TimedURLConnection.execute throws when it concludes the server cannot be
 * reached.
 */
package com.sysalor.cxs.client;

public class CantReachServerException extends Exception{
	private static final long serialVersionUID = -8136748658413711083L;

	public CantReachServerException() {
        super();
    }

    public CantReachServerException(String message) {
        super(message);
    }
}
