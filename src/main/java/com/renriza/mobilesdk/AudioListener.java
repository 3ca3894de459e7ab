/*
 * Callbacks that receive decoded audio frames and changes of the audio connection type.
 */
package com.renriza.mobilesdk;

public interface AudioListener {
	void audioUpdated(short[] audioLevel, byte[] audioData, int len, boolean isADPCM);
	void audioConnTypeUpdated(int p2pStatus);
}
