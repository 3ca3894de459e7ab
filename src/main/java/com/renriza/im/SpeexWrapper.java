/*
 * Wraps a native audio decoder. The constructor runs init, putSpeex feeds encoded bytes, getRaw
 * pulls decoded output and destroyDecoder releases it. Each native call made after construction
 * runs inside one shared lock, so these calls never overlap across threads, and failures become
 * -1.
 */
package com.renriza.im;

import com.renriza.mobilesdk.LogUtils;

public class SpeexWrapper {

	private boolean initialized = false;
	
	private Object lock = new Object();
	
	private native void init();
	
	/**
	 * release the native decoder
	 */
	private native void unInit();
	
	/**
	 * process speex data
	 */
	private native int processData(byte[] spx, int st, int len);
	
	/**
	 * get current audio raw data
	 */
	private native int getProcessData(byte[] buf);

	private static native void ckNative();
	
	static {
		try {
			System.loadLibrary("speexWrapper");
		} catch (Throwable e) {
			try {
				System.loadLibrary("libspeexWrapper");
			} catch (Throwable tt) {
				tt.printStackTrace();
			}
		}
	}
	
	public SpeexWrapper() {
		try {
			init();
			initialized = true;
		} catch(Throwable t) {
			initialized = false;
		}
	}
	
	public static boolean ckNativeLib() {
		boolean initialized2=false;
		try {
			ckNative();
			initialized2=true;
		} catch (Throwable tt) {
		}
		return initialized2;
	}
	
	/**
	 * Release the decoder after use
	 */
	public void destroyDecoder() {
		if(!initialized) return;
		try {
			synchronized(lock) {
				unInit();
			}
		}catch(Throwable t) {
			
		}
	}
	
	/**
	 * store received speex audio
	 */
	public int putSpeex(byte[] spx, int st, int len) {
		if(!initialized) return -1;
		try {
			synchronized(lock) {
				// Any non-negative native result becomes 1 and any negative result becomes -1.
				int res = processData(spx, st, len);
				if (res >= 0)
					return 1;
				else
					return -1;
			}
		}catch(Throwable t) {
			LogUtils.println("SpeexWrapper::put() throwable offset="+st + " len="+len);
			return -1;
		}
	}
	
	/**
	 * get one piece of raw data, returns 640 on success and -1 otherwise
	 */
	public int getRaw(byte[] buf) {
		if(!initialized) return -1;
		try {
			int rd = 0;
			synchronized(lock) {
				rd = getProcessData(buf);
			}
			// Any positive native count is reported as 640, and zero or a negative count becomes
			// -1.
			if (rd > 0)
				rd = 640;			
			else
				rd = -1;
			return rd;
		}catch(Throwable t) {
			return -1;
		}
	}
}
