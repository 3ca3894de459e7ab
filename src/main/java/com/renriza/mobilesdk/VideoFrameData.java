/*
 * Holds one received, still-encoded video frame together with its format, size, sequence index and
 * key-frame flag, which are read by the queueing and decoding code.
 */
package com.renriza.mobilesdk;

public class VideoFrameData
{
 /**
  * Copies only the slice [offset, offset+count) into its own array, so the caller may reuse its
  * receive buffer once this returns.
  */
 public VideoFrameData(byte[] buffer, int offset, int count, int videoFormat, int width, int height, int frameIndex, boolean isKeyFrame)
 {
  frameData = new byte[count];
  System.arraycopy(buffer, offset, frameData, 0, count);

  dataSize = count;
  this.videoFormat = videoFormat;
  this.width = width;
  this.height = height;
  this.frameIndex = frameIndex;
  this.keyFrame = isKeyFrame;
 }

 private byte[] frameData = null;
 private int dataSize = 0;
 private int videoFormat = Device.Codec.UNKNOWN.getValue();
 private int width = 0; //从每一帧读取大小
 private int height = 0;
 private int frameIndex = 0;
 private boolean keyFrame = false;

 public final byte[] getVideoFrameData()
 {
  return frameData;
 }

 public final int getDataSize()
 {
  return dataSize;
 }

 public final int getVideoFormat()
 {
  return videoFormat;
 }

 public final int getWidth()
 {
  return width;
 }

 public final int getHeight()
 {
  return height;
 }

 final int getFrameIndex()
 {
  return frameIndex;
 }

 public final boolean isKeyFrame()
 {
  return keyFrame;
 }
}
