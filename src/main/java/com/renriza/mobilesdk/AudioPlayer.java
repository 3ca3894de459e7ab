/*
 * Plays a stream of 16-bit mono PCM through an Android AudioTrack at 8 kHz or 16 kHz. Producers
 * call write, which copies data into a growable ring buffer. The first write starts a playback
 * thread that, once per frame period, takes a 640-byte frame from that buffer and writes it to the
 * track. Both sides share readPos, writePos, available and buffering under one lock. After an
 * underrun the thread writes silence until startThreshold bytes have accumulated, and stop ends
 * the thread after its current sleep.
 */
package com.renriza.mobilesdk;

import android.media.AudioFormat;
import android.media.AudioManager;

public class AudioPlayer {
	private boolean use8K = false;
	private byte[] buffer = null;
	private int bufferCapacity = 64 * 1024;
	
	private int readPos = 0;
	private int writePos = 0;
	private int available = 0;
	/**
	 * Bytes that must be queued after an underrun before playback resumes: 250 ms at 16 kHz, or
	 * 500 ms at 8 kHz, of 16-bit samples.
	 */
	private int startThreshold = 8000;
	
	private boolean buffering = false;  // during buffering, playback will not occur
	
	private Object lock = new Object();
	
	private int frameSize = 640;
	
	private boolean running = false;
	private boolean started = false;
	
	public AudioPlayer(boolean use8K) {
		this.use8K = use8K;
	    buffer = new byte[bufferCapacity];
	}
	
	public boolean is8K() {
		return use8K;
	}
	
	public void stop() {
		LogUtils.println("----AudioPlayer stop");
		running = false;
	}
	
	/**
	 * The audio array is not used; only the first len bytes of buffer are queued. After stop,
	 * running is false while started stays true, so later writes are dropped and no new thread
	 * starts.
	 */
	public void write(short[] audio, byte[] buffer, int len) {
		if (!started) {
			running = true;
			started = true;
			new Thread(playbackTask).start();
		}
		if (buffer != null && running) {
			synchronized (lock) {
				if (available + len > bufferCapacity) {
					// grow the ring buffer, moving pending data to its start
					byte[] tmp = new byte[available];
					if (readPos + available <= bufferCapacity) {
						System.arraycopy(this.buffer, readPos, tmp, 0, available);
					} else {
						int hiSize = bufferCapacity - readPos;
						System.arraycopy(this.buffer, readPos, tmp, 0, hiSize);
						System.arraycopy(this.buffer, 0, tmp, hiSize, available - hiSize);
					}
					// Example: with capacity 65536, 60000 bytes pending and len 8000, capacity
					// doubles to 131072. The pending bytes move to index 0 and writePos becomes
					// 60000. If doubling is still too small, len is added on top.
					int oldSize = bufferCapacity;
					bufferCapacity *= 2;
					if (available + len > bufferCapacity) {
						bufferCapacity += len;
					}
					LogUtils.println("------Audio Player increase buffer size from " + oldSize + " -> " + bufferCapacity);
					
					this.buffer = null;
					this.buffer = new byte[bufferCapacity];
					readPos = 0;
					writePos = available;
					System.arraycopy(tmp, 0, this.buffer, 0, available);
				}
				
				if (writePos + len <= bufferCapacity) {
					System.arraycopy(buffer, 0, this.buffer, writePos, len);
					writePos += len;
					if (writePos == bufferCapacity) {
						writePos = 0;
					}
				} else { // loop around
					// Example: capacity 65536, writePos 65000 and len 1000 give hiSize 536 at the
					// end and loSize 464 at the start, leaving writePos at 464.
					int hiSize = bufferCapacity - writePos;
					int loSize = len - hiSize;
					System.arraycopy(buffer, 0, this.buffer, writePos, hiSize);
					System.arraycopy(buffer, hiSize, this.buffer, 0, loSize);
					writePos = loSize;
				}
				available += len;
				// Clears the underrun flag only once enough data is queued, so playback resumes
				// with a cushion instead of stalling again after one frame.
				if (buffering && available >= startThreshold) {
					buffering = false;
				}
			}
		}
	}
	
	private Runnable playbackTask = new Runnable() {

		@Override
		public void run() {
			byte[] frame = new byte[frameSize];
			// 640 bytes is 320 16-bit samples: 20 ms at 16 kHz, 40 ms at 8 kHz, matching the
			// sleep interval.
			int sleepTime = use8K ? frameSize / 16 : frameSize / 32;  // sleep interval in milliseconds
			int sampleRate = use8K ? 8000 : 16000;
			int minBufferSize = android.media.AudioTrack.getMinBufferSize(sampleRate, 
					AudioFormat.CHANNEL_OUT_MONO,
					AudioFormat.ENCODING_PCM_16BIT);
			LogUtils.println("------ AudioPlayer, sampleRate=" + sampleRate + ", minBufferSize=" + minBufferSize);
			// A non-positive result is an error code from getMinBufferSize, so a fixed 5120 bytes
			// is used. The size is then doubled in either case.
			if (minBufferSize <= 0) {
				minBufferSize = 5120;
			}
			minBufferSize *= 2;
			
			// If the constructor throws, audioPlayer stays null and the loop below still consumes
			// frames on schedule but outputs nothing.
			android.media.AudioTrack audioPlayer = null;
			try {
				audioPlayer = new android.media.AudioTrack(AudioManager.STREAM_MUSIC, 
		    		    sampleRate, 
		    		    AudioFormat.CHANNEL_OUT_MONO, 
		    		    AudioFormat.ENCODING_PCM_16BIT, 
		    		    minBufferSize,
		    		    android.media.AudioTrack.MODE_STREAM); 
				try {
					LogUtils.println("start audioPlayer");
					audioPlayer.play();
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			while (running) {
				try {
					Thread.sleep(sleepTime);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				// Checks again after sleeping so that a stop during the sleep exits without
				// another write.
				if (!running) {
					break;
				}
				synchronized (lock) {
					// Silence is written while buffering or on underrun, keeping the track fed at
					// a steady rate.
					if (buffering || available < frameSize) {
						java.util.Arrays.fill(frame, (byte) 0);
					}
					if (!buffering) {
						// An underrun switches to buffering, which write clears once
						// startThreshold bytes are queued.
						if (available < frameSize) {  // not enough data
							buffering = true;
						} else {
							if (readPos + frameSize <= bufferCapacity) {
								System.arraycopy(buffer, readPos, frame, 0, frameSize);
								readPos += frameSize;
								if (readPos == bufferCapacity) {
									readPos = 0;
								}
							} else { // loop read
								int hiSize = bufferCapacity - readPos;
								int loSize = frameSize - hiSize;
								System.arraycopy(buffer, readPos, frame, 0, hiSize);
								System.arraycopy(buffer, 0, frame, hiSize, loSize);
								readPos = loSize;
							}
							available -= frameSize;
						}
					}
				}
				if (audioPlayer != null) {
					int status = audioPlayer.write(frame, 0, frameSize);
					// On a write error the frame is skipped, though its data has already been
					// removed from the ring buffer.
					if (status == android.media.AudioTrack.ERROR_INVALID_OPERATION) {  // track not properly initialized
						LogUtils.println(" AudioTrack.ERROR_INVALID_OPER");
						continue;
					}
					if (status == android.media.AudioTrack.ERROR_BAD_VALUE) {  // invalid argument
						LogUtils.println(" AudioTrack.ERROR_BAD_VALUE");
						continue;
					}
					if (status != frameSize) {
						LogUtils.println(" AudioTrack.Others");
					}
				}
			} // running loop
			
			// The track is stopped and released only by this thread, after running goes false.
			if (audioPlayer != null) {
				audioPlayer.stop();
				audioPlayer.release();
			}
			
			LogUtils.println("-----AudioPlayer thread exit");
		}		
	};
}
