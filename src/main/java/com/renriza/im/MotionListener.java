/*
 * Receives motion events per device alias: an image with its format and size, or a command.
 */
package com.renriza.im;

import com.sysalor.cxs.util.ByteBuffer;

public interface MotionListener {
	public void motionImgReceived(String devAlias, String format, String width, String height, ByteBuffer image);
	public void motionCmdReceived(String devAlias);
}
