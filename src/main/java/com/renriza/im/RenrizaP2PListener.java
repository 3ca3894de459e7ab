package com.renriza.im;

/**
 * The resultCode values are listed on P2PManager.renrizaP2PCallback.
 */
public interface RenrizaP2PListener {
	public void renrizaP2PCallback(byte[] data, int dataLen, int resultCode, int bufSize);
}
