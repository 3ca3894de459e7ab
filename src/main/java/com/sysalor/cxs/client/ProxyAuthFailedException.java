/*
 * Checked exception that TimedURLConnection.execute throws when the proxy answers 407 or reports
 * failed authentication.
 */
package com.sysalor.cxs.client;

public class ProxyAuthFailedException extends Exception{
	private static final long serialVersionUID = -84174465230048358L;

	public ProxyAuthFailedException() {
        super();
    }

    public ProxyAuthFailedException(String message) {
        super(message);
    }
}
