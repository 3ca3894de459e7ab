/*
 * Wraps the native video library behind an instance that owns one native handle: the constructor
 * creates it, OpenVideoDecoder or OpenVideoWriter puts it in decode or record mode, the decode and
 * add methods feed frames through it, and closeWriter and destroy end the recording and free it.
 * Each public method that reaches native code first checks the shared ready flag, and the instance
 * methods also check the handle, returning false or -1 instead of calling in when a check fails.
 * Errors from init and the decoders are swallowed, so a failed library load gives an inert
 * instance rather than an exception.
 */
package com.renriza.im;

import com.renriza.mobilesdk.Device;
import com.renriza.mobilesdk.LogUtils;

// Passthrough class to call the native methods needed to decode and record videos.
public class MediaWrapper {
	
	/**
	 * Shared by every instance: any constructor whose native init returns a nonzero handle sets
	 * it, and it is cleared when the last such instance is destroyed, also for the static Yuv420PToArgb.
	 */
	static private boolean ready = false;
	/**
	 * Counts instances that got a nonzero handle; the constructor and destroy adjust it under the
	 * class lock so ready stays true while any such instance is alive.
	 */
	static private int liveCount = 0;
	
	private long nativeHandle = 0;
	/**
	 * The 320x240 default stays when init returns 0 or throws; only a nonzero handle stores the
	 * requested size.
	 */
	private int width = 320;
	private int height = 240;
	private int videoCodec = Device.Codec.UNKNOWN.getValue();	
	/**
	 * writerOpen picks the mode: while true it blocks decodeH264 and decodeH264OutYUV, and only
	 * OpenVideoDecoder or destroy set it back to false; writeEnabled is what closeWriter clears to
	 * stop the add methods.
	 */
	private boolean writerOpen = false;
	private boolean writeEnabled = false;
	private String filename = null;
	private RecordingListener recordingListener = null;

	public MediaWrapper(int w, int h) {
		super();
		// Any Throwable from init, including a link error after a failed library load, is
		// swallowed and leaves the handle at 0.
		try {
			nativeHandle = init(w,h);
			
			if (nativeHandle != 0) {
				width = w;
				height = h;
				synchronized (MediaWrapper.class) {
					liveCount++;
					ready = true;
				}
			}
		}
		catch (Throwable t)	{
		}
	}

	public void destroy() {

		// The early return stops a second destroy, or one on an instance whose init failed, from
		// decrementing liveCount, which the constructor only incremented for a nonzero handle.
		if(nativeHandle == 0)
			return;
		
		try {
			if (nativeHandle != 0) {
				unInit(nativeHandle);
				nativeHandle = 0;
			}
		}
		catch (Throwable t)	{
		}

		nativeHandle = 0;
		writerOpen = false;
		synchronized (MediaWrapper.class) {
			// With two live instances, the first destroy leaves liveCount 1 and ready true; the
			// second makes it 0 and ready false, which also disables the static Yuv420PToArgb.
			ready = --liveCount > 0;
		}
	}
	
	public boolean OpenVideoDecoder(int videoCodec) {

		if (ready && (nativeHandle != 0) && (openVideoDecoder(nativeHandle, videoCodec) == 1)) {
			this.videoCodec = videoCodec;
			writerOpen = false;
			return true;
		}
		return false;
	}
	
	public boolean OpenVideoWriter(String filename, boolean useAudio, int videoCodec, int fps) {
		
		if (ready && (nativeHandle != 0)) {
			// The filename is kept even if the native open fails, so getFilename reports the last
			// attempted path.
			this.filename = filename;
			if (openVideoWriter(nativeHandle, filename, useAudio ? 1 : 0, videoCodec, fps) == 1) {
				this.videoCodec = videoCodec;
				writerOpen = true;
				writeEnabled = true;
				return true;
			}				
		}
		
		return false;
	}

	public int decodeH264(byte[] inBuffer, int frameSize, int idrFrame, int[] outBuffer) {
		if (ready && (nativeHandle != 0) && !writerOpen) {
			try {
				int result = decodeVideoToBgra(nativeHandle, inBuffer, frameSize, idrFrame, outBuffer);
				// A native result of 0 or below is reported as -1, the same as a skipped call or a
				// thrown error.
				if (result > 0)
					return result;
			} catch (Throwable t) {
			}
		}
		return -1;
	}

	public int decodeH264OutYUV(byte[] inBuffer, int frameSize, int idrFrame, byte[] outBuffer) {
		if (ready && (nativeHandle != 0) && !writerOpen) {
			try {
				int result = decodeVideoToYuv(nativeHandle, inBuffer, frameSize, idrFrame, outBuffer);
				if (result > 0)
					return result;
			} catch (Throwable t) {
			}
		}
		return -1;
	}

	/**
	 * Works only while some instance holds a live handle, since ready is its only check; width and
	 * height go straight to native code.
	 */
	public static int Yuv420PToArgb(int width, int height, byte[] inBuffer, int frameSize, int[] outBuffer) {
		if (ready) {
			try {
				int result = yuvToBgra(width, height, inBuffer, frameSize, outBuffer);
				if (result > 0)
					return result;
			} catch (Throwable t) {
			}
		}
		return -1;
	}

	public int decodeMpeg4(byte[] inBuffer, int frameSize, int idrFrame, int[] outBuffer) {
		// Unlike the two H264 decoders, this one does not check writerOpen, so it still runs while
		// a writer is open.
		if (ready && (nativeHandle != 0)) {
			try {
				int result = decodeVideoToBgra(nativeHandle, inBuffer, frameSize, idrFrame, outBuffer);
				if (result > 0)
					return result;
			} catch (Throwable t) {
			}
		}
		return -1;
	}
	
	public int getWidth() { return width; }
	public String getFilename() { return filename; }
	public int getVideoCodec() { return videoCodec; }
	public void setVideoCodec(int videoCodec) { this.videoCodec = videoCodec; }
	
	public void setRecordingListener(RecordingListener recordingListener) {
		this.recordingListener = recordingListener;
	}
	
	public void closeWriter() {
		if (ready && writerOpen) {
			// writeEnabled is cleared before the native close so the add methods return false from
			// now on; writerOpen stays true until OpenVideoDecoder or destroy.
			writeEnabled = false;
			close(nativeHandle);
			if (recordingListener != null) {
				// The listener gets the file path once and is then dropped, so each recording
				// needs setRecordingListener again before closeWriter.
				recordingListener.scanMedia(filename);
				recordingListener = null;
			}
		}
	}
	
	public boolean addH264Video(byte[] data, int size, int idrFrame) {		
		// The && chain short-circuits, so native write code runs only when ready, writerOpen and
		// writeEnabled are all true, and success means a native result of exactly 1.
		return ready && writerOpen && 
			   (writeEnabled && (writeH264Video(nativeHandle, data, size, idrFrame) == 1));
	}

	public boolean addBgraVideo(int[] data, int size, int idrFrame, long presentationTime, int timeBase, int fps) {		
		return ready && writerOpen && 
				(writeEnabled && (writeBgraVideo(nativeHandle, data, size, idrFrame, presentationTime, timeBase, fps) == 1));
	}

	public boolean addYuvVideo(byte[] data, int size, int idrFrame, long presentationTime, int timeBase, int fps) {		
		return ready && writerOpen && 
				(writeEnabled && (writeYuvVideo(nativeHandle, data, size, idrFrame, presentationTime, timeBase, fps) == 1));
	}

	public boolean addPcmAudio(byte[] data, int size, int idrFrame) {		
		return ready && writerOpen && (writeEnabled && (writePcmAudio(nativeHandle, data, size, idrFrame) == 1));
	}

	static {
		try	{
			System.loadLibrary("ffmpeg");
			System.loadLibrary("mediaWrapper");
			LogUtils.println("MediaWrapper", "libraries loaded!");
		}
		catch (Throwable t)	{
			t.printStackTrace();
			try {
				// If the plain names fail, names with a lib prefix are tried; a second failure is
				// only printed, and init then throws inside the constructor, leaving the handle 0.
				System.loadLibrary("libffmpeg");
				System.loadLibrary("libmediaWrapper");
			} catch (Throwable t2) {
				t2.printStackTrace();
			}
		}
	}

	private native long init(int w, int h);
	private native void unInit(long nativeHandle);
	private native int openVideoDecoder(long nativeHandle, int videoCodec);
	private native int openVideoWriter(long nativeHandle, String filename, int useAudio, int videoCodec, int fps);
	private native int decodeVideoToBgra(long nativeHandle, byte[] input, int inputSize, int idrFrameInd, int[] output);	
	private native int decodeVideoToYuv(long nativeHandle, byte[] input, int inputSize, int idrFrameInd, byte[] output);	
	private native int writeH264Video(long nativeHandle, byte[] input, int inputSize, int idrFrameInd);	
	private native int writeBgraVideo(long nativeHandle, int[] input, int inputSize, int idrFrameInd, long presentationTime, int timeBase, int fps);	
	private native int writeYuvVideo(long nativeHandle, byte[] input, int inputSize, int idrFrameInd, long presentationTime, int timeBase, int fps);	
	private native int writePcmAudio(long nativeHandle, byte[] input, int inputSize, int videoCodec);	
	private native void close(long nativeHandle);
	private static native int yuvToBgra(int width, int height, byte[] inputYuv, int inputSize, int[] output);
}
