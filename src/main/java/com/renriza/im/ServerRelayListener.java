package com.renriza.im;

/**
 * Receives each server-relayed message as a raw byte array.
 */
public interface ServerRelayListener {
	
	/**
	 * Called when server relay data is received.
	 * @param data received message
	 */
	public void serverRelayReceived(byte[] data);

}
