/*
 * Receives connection state changes and received data from P2PManager.
 */
package com.renriza.im;

public interface P2PListener {
	public void p2pConnInfoUpdated(boolean isConnected, int sessionId);
	public void p2pReceived(byte[] data, int resultCode);
}
