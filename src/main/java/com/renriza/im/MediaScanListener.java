/*
 * Callback that receives the request id of a finished scan from MediaScanner.
 */
package com.renriza.im;

public interface MediaScanListener {
	public void scanCompleted(final int id);
}
