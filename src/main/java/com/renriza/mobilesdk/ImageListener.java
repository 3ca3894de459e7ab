/*
 * Receiver for video stream events: decoded images, encoded frame data, frame-rate, size, quality
 * and connection-type updates, and timeout or stalled-stream signals.
 */
package com.renriza.mobilesdk;

public interface ImageListener {
	/**
	 * Pixel buffer format codes: packed 32-bit ARGB, MJPEG, and planar YUV 4:2:0.
	 */
	public static final int BUFFER_ARGB32 = 1;
	public static final int BUFFER_MJPEG = 2;
	public static final int BUFFER_YUV420P = 3;
	public void hasMicEnabled(String alias, boolean enabled);
	public void encodedVideoDataUpdated(VideoFrameData videoFrame);
	public void vbrFPSUpdated(double fps);
	public void vbrRealFPSChanged(double targetFps, double fps);
	public void videoSizeUpdated(int width, int height);
	public void videoConnTypeUpdated(int type);
	public void vbrQualityUpdated(int quality);
	public void timeout();
	public void notReceivingForTooLong(long timeSinceLastFrame);
	public void imageUpdated(int[] pixels, int w, byte[] data, int yInt, int length, int stride, int height, int format, int value);
}
