/*
 * Receives video stream events: size changes, decoded frames as int RGB or byte YUV buffers,
 * encoded frame data, and a notice before video stops.
 */
package com.soldelor.android.androidbelkinnetcam;

import com.renriza.mobilesdk.VideoFrameData;

public interface VideoFrameListener {
	
	public void videoSizeUpdated(int width, int height);
	
	public void imageUpdated(int[] rgbImageBuffer, int offset, int width, int height);

    public void imageUpdated(byte[] yuvImageBuffer, int offset, int width, int height, int stride);
	
	public void encodedVideoDataUpdated(VideoFrameData videoFrameData);

	public void onPreVideoStop();
}
