/*
 * Manages one audio session with a remote device. startAudio records the device and listeners,
 * registers this instance in a static table keyed by device id, and asks the socket layer to set
 * up the media connection. The socket layer then reports back through the handle methods. These
 * pass the connection result to the start listener and the connection type to the AudioListener.
 * They also decode incoming frames (Speex, LPCM 8 kHz or G.711) into a reused work buffer handed
 * to the AudioListener. stopAudio sends the stop request and unregisters the instance.
 */
package com.renriza.mobilesdk;

import com.renriza.im.AudioSocketManager;
import com.renriza.im.G711;
import com.renriza.im.SpeexWrapper;

import java.util.Hashtable;

public class AudioConnectionManager {
	private AudioSocketManager socketManager;
	private SpeexWrapper speexCodec = null;
	private byte[] audioBuffer = null;
	private AudioListener audioListener = null;
	
	private Device remoteDevice;
	private OnAudioStartFinishedListener l;
	
	/**
	 * Without an initialized AuthenticationManager the socket manager stays null. startAudio then
	 * reports failure, and isP2PDirect and sendTalkback return false.
	 */
	public AudioConnectionManager() {
		if (AuthenticationManager.getInstance() == null) {
			return;
		}
		
		socketManager = new AudioSocketManager(this);
		socketManager.setUserAlias(AuthenticationManager.getInstance()
				.getCurrentUser().getAlias());
	}

	public void startAudio(Device device,
			OnAudioStartFinishedListener l, AudioListener audioListener) {
		// A missing socket manager, device or device id fails at once through the listener, with
		// no state changed or registered.
		if (socketManager == null || device == null || device.getDeviceId() == null) {
			if (l != null) {
				l.onAudioStartFailed();
			}
			return;
		}
		this.remoteDevice = device;
		this.audioListener = audioListener;
		this.l = l;
		
		String deviceId = device.getDeviceId();
		String deviceAlias = device.getDeviceAlias();
		// Registering before the connection starts lets incoming callbacks find this instance
		// through getAudioConnectionManagerByDeviceId. A later start for the same device id
		// replaces the entry.
		connectionsByDeviceId.put(deviceId, this);
		
		socketManager.setupMediaConnection(deviceAlias, false, l);
	}
	
	public void stopAudio() {
		// Does nothing unless startAudio got past its checks, since only then is remoteDevice set.
		if (remoteDevice == null) {
			return;
		}
		String deviceId = remoteDevice.getDeviceId();
		String deviceAlias = remoteDevice.getDeviceAlias();
		socketManager.sendStopAVReceive(deviceAlias);
		
		// Removes the table entry only if it still points to this instance, so stopping an older
		// manager does not unregister a newer one for the same device.
		if (connectionsByDeviceId.get(deviceId) == this) {
			connectionsByDeviceId.remove(deviceId);
		}
		
		remoteDevice = null;
	}
	
	
	public void handleAVMid(final boolean isVideo, final String sequenceNumber, final String genericField) {
		socketManager.handleAVMid(sequenceNumber, genericField);
	}
	
	public void handleAcceptAVReceive(final boolean isVideo) {
		socketManager.handleAcceptAVReceive();
	}

	public Device getCurrentDevice() {
		return remoteDevice;
	}

	private static final Hashtable<String, AudioConnectionManager> connectionsByDeviceId = new Hashtable<String, AudioConnectionManager>();
	public static AudioConnectionManager getAudioConnectionManagerByDeviceId(
			String deviceId) {
		return connectionsByDeviceId.get(deviceId);
	}

	public boolean isP2PDirect() {
		if (socketManager != null) {
			return socketManager.isP2PDirect();
		}
		return false;
	}

	public boolean sendTalkback(byte[] buffer, int len) {
		if (socketManager != null) {
			return socketManager.sendTalkback(buffer, len);
		}
		return false;
	}

	public void handleConnType(boolean isVideo, int msg) {
		audioListener.audioConnTypeUpdated(msg);
	}

	/**
	 * The boolean chooses the callback: true reports success and false reports failure. Nothing
	 * happens if no start listener was given.
	 */
	public void handleConnResult(boolean isVideo) {
		if (l == null) {
			return;
		}
		if (isVideo) {
			l.onAudioStartSucceeded();
		} else {
			l.onAudioStartFailed();
		}
	}

	public void handleAudioData(String msgId, int frameType, int codecId,
			boolean isVideo, byte[] buffer, int offset, int len) {
		try {
			// The work buffer is reallocated whenever the frame type changes its required size:
			// 640 bytes for Speex, 8192 for LPCM8K and G.711.
			if (audioBuffer != null) {
				if (frameType == AudioSocketManager.MEDIA_TYPE_AUDIO_SPEEX && audioBuffer.length != 640
						|| frameType == AudioSocketManager.MEDIA_TYPE_AUDIO_LPCM8K && audioBuffer.length != 8192
						|| frameType == AudioSocketManager.MEDIA_TYPE_AUDIO_G711 && audioBuffer.length != 8192) {
					audioBuffer = null;
				}
			}
			if (audioBuffer == null) {
				audioBuffer = new byte[frameType == AudioSocketManager.MEDIA_TYPE_AUDIO_SPEEX ? 640 : 8192];
			}
			if (speexCodec == null) {
				speexCodec = new SpeexWrapper();
			}
			
			if (speexCodec == null) {
				return;
			}

			if (frameType == AudioSocketManager.MEDIA_TYPE_AUDIO_SPEEX) {
				try {
					speexCodec.putSpeex(buffer, offset, len);
					int rawLen = speexCodec.getRaw(audioBuffer);
					if (rawLen > 0 && audioListener != null) {
						audioListener.audioUpdated(null, audioBuffer, rawLen, false);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (frameType == AudioSocketManager.MEDIA_TYPE_AUDIO_LPCM8K) {
				// A length that is a multiple of 644 is treated as a 4-byte header plus payload.
				// For len 644, the 640 bytes after the header fill the buffer and are reported
				// with the flag false. Any other length is copied whole and reported with the flag
				// true.
				if (len % 644 == 0) {
					System.arraycopy(buffer, offset + 4, audioBuffer, 0, len - 4);
					if (audioListener != null) {
						audioListener.audioUpdated(null, audioBuffer, 640, false);
					}
				} else {
					System.arraycopy(buffer, offset, audioBuffer, 0, len);
					if (audioListener != null) {
						audioListener.audioUpdated(null, audioBuffer, len, true);
					}
				}
			} else if (frameType == AudioSocketManager.MEDIA_TYPE_AUDIO_G711) {
				if (len > 0) {
					// G.711 expands each input byte to a 16-bit sample, so len input bytes are
					// reported as len * 2 output bytes.
					G711.decode(buffer, offset, len, audioBuffer);
					if (audioListener != null) {
						audioListener.audioUpdated(null, audioBuffer, len * 2, true);
					}
				}
			}

		} catch (Exception e) {
			// malformed frames are dropped silently
		}
	}

	/**
	 * Reports the outcome of startAudio, either from its own argument checks or later from
	 * handleConnResult.
	 */
	public interface OnAudioStartFinishedListener {
		void onAudioStartSucceeded();

		void onAudioStartFailed();
	}
}
