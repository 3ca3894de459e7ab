/*
 * Gets the finished recording's path when MediaWrapper.closeWriter runs.
 */
package com.renriza.im;

public interface RecordingListener {
	public void scanMedia(String videoFilename);
}
