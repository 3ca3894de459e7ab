/*
 * Wraps a native peer-to-peer media library in a Java object. The static block loads the library,
 * the constructor gets a native handle, and each instance method passes that handle to a native
 * call. When the instance failed to initialize, or the native call throws, these methods return
 * -1, false or nothing instead of throwing. The port fields are static, chosen once per class load
 * and shared by every instance. InitUpnp maps those ports on a background thread and sets
 * upnpMapped, which startRTP passes to the native side and DestroyUpnp uses to decide whether to
 * delete the mappings.
 */
package com.renriza.im;

import com.renriza.mobilesdk.LogUtils;

public class Seedonkp2pWrapper {
	/**
	 * Holds the value returned by init(). It is 0 before the constructor succeeds and after
	 * destroyRenrizaP2P.
	 */
	private long nativeHandle = 0;
	
	//Define return code of SDK
	public static final int RCB_NETWORK_ERROR = 100;
	public static final int RCB_DATA          = 200;
	public static final int RCB_START         = 0;
	public static final int RCB_STOP          = 1;
	public static final int RCB_FAILED        = 2;
	
	/**
	 * Payload type codes. 8 and 26 match the static RTP assignments for G.711 A-law and JPEG,
	 * while 99 and 102 fall in the RTP dynamic range 96 to 127.
	 */
	public static final int SDNK_PT_VIDEO_H264   = 102;
	public static final int SDNK_PT_VIDEO_MPEG4  = 99;
	public static final int SDNK_PT_VIDEO_MJPEG  = 26;
	public static final int SDNK_PT_AUDIO_G711A  = 8;
	
	/**
	 * Set only when init() returns without throwing. Every instance method checks it first, so a
	 * missing library turns calls into no-ops or -1/false results.
	 */
	private boolean initialized = false;
	
	//store fixed port, and defined port for upnp port mapping
	//define port base used by stream channel to send/recv data
	private static int portBase = (int)(Math.random() * 500) + 20000;
	private static int portBaseNext = portBase + 1;
	private static int audioPortBase = portBase + 10;
	private static int audioPortNext = audioPortBase + 1;
	//store upnp initial status
	private static volatile boolean upnpMapped = false;
	
	//native function definition for sdk communication and media process

	private native long init();

	private native int  startRTP(long handle, String myId, String peerId, String localIp,
			 int rcvPortBase, int rcvPortNext, String key, int videoRate, boolean h264, int keyFrameRequestInterval, 
			 int audioRate, int sendRate, boolean useUpnp);

	private native void stop(long handle);

	private native int  send(long handle, byte[] data, int len);

	private native void unInit(long handle);

	private native int  setListener(long handle, RenrizaP2PListener l);
	
	private native static int aesDec(byte[] key,int keyLength,byte[] encrypted,int encryptedLength,byte[] decrypted,int decryptedCapacity);
	
	private native static void ckNative();
	
	private native static int initUpnp();
	
	private native static void delUpnpPortMap(int port);
	
	private native static void destroyUpnp();
	
	private native static void addUpnpPortMap(String localip, int newIntPort, int newExtPort, String protocol);
	
	private native static void delAllUpnpPortMap(String localip, String protocol);
	
	//start p2p in remote mode
	private native int startP2PRemote(long handle, String devId, String userId, String userName, String passwd, String localIp,
			int videoRate, int keyFrameRequestInterval, int rcvBufLen, int audioRate, int sdkId, boolean forcelan);
	//start p2p and connect with direct mode
	private native int startP2PDirect(long handle,String devId, String userId, String userName, String passwd, String localIp, String peerIp, int peerPort, int rvf, boolean forcelan);
	
	
	//static initialize, load library
	static {
		// Tries the plain name first, then the name with the lib prefix. If both fail, the class
		// still loads, and later native calls throw UnsatisfiedLinkError, which every wrapper
		// catches.
		try {
			System.loadLibrary("seedonkp2pWrapper");
			LogUtils.println("RenrizaP2PWrapper::loadLibrary finished!");
		} catch (Throwable e) {
			try {
				System.loadLibrary("libseedonkp2pWrapper");
			} catch (Throwable tt) {
				tt.printStackTrace();
			}
		}
	}
	
	/**
	 * Any Throwable from init(), including UnsatisfiedLinkError, leaves initialized false and the
	 * handle at 0.
	 */
	public Seedonkp2pWrapper() {
		try {
			LogUtils.println("RenrizaP2PWrapper::init");
			nativeHandle = init();
			initialized=true;
		}catch(Throwable tt){
			initialized=false;
		}
	}
	
	/**
	 * Returns true only if ckNative ran without throwing, so callers can probe the library before
	 * constructing an instance.
	 */
	public static boolean ckNativeLib() {
		boolean initialized2=false;
		try {
			ckNative();
			initialized2=true;
		} catch (Throwable tt) {
		}
		return initialized2;
	}
	
	//initialize upnp for port forward
	public static void InitUpnp(final String ip) {
		try {
			LogUtils.println("RenrizaP2PWrapper::InitUpnp");
			// The work runs on its own thread, so this method returns before mapping finishes.
			// upnpMapped stays false until initUpnp() returns 1 and the mappings are added.
			// Exceptions inside run() are not caught by the catch below.
			new Thread(new Runnable() {

				@Override
				public void run() {
					// A status of 1 is the only case that maps ports. Any other value leaves the
					// mappings alone and upnpMapped false.
					int status = initUpnp();
					if (status == 1) {
						//before UPNP port mapping, delete all existing UPNP sdnk-v and sdnk-a mappings
						delAllUpnpPortMap(ip, "sdnk-v");
						delAllUpnpPortMap(ip, "sdnk-a");
						// Internal and external port numbers are the same, so with portBase 20150
						// external 20150 maps to local 20150.
						addUpnpPortMap(ip, portBase, portBase, "sdnk-v");
						addUpnpPortMap(ip, portBaseNext, portBaseNext, "sdnk-v");
						addUpnpPortMap(ip, audioPortBase, audioPortBase, "sdnk-a");
						addUpnpPortMap(ip, audioPortNext, audioPortNext, "sdnk-a");
						upnpMapped = true;
					}
					
				}
				
			}, "InitUpnpThread").start();
		} catch(Throwable tt) {
			
		}
	}
	
	//destroy upnp
	public static boolean DestroyUpnp() {
		// Ports are deleted only if the mapping thread had finished. destroyUpnp runs in either
		// case, and true is returned only if no call threw.
		boolean destroyed=false;
		try {
			if (upnpMapped) {
				delUpnpPortMap(portBase);
				delUpnpPortMap(portBaseNext);
				delUpnpPortMap(audioPortBase);
				delUpnpPortMap(audioPortNext);
				// Cleared so a second call does not delete the same mappings again.
				upnpMapped = false;
			}
			LogUtils.println("RenrizaP2PWrapper::DestroyUpnp");
			destroyUpnp();
			destroyed=true;
		} catch(Throwable tt) {
			
		}
		return destroyed;
	}
	
	//packet decryption
	public static int AESDec(byte key[],int keyLength,byte encrypted[],int encryptedLength,byte decrypted[],int decryptedCapacity) {
		// Returned only when the native call throws; otherwise the native result passes through
		// unchanged.
		int  result=-1000;
		try {
			result=aesDec(key,keyLength,encrypted,encryptedLength,decrypted,decryptedCapacity);
		} catch(Throwable tt) {
			
		}
		return result;
	}
	
	public void destroyRenrizaP2P() {
		if(!initialized) return;
		try {
			LogUtils.println("RenrizaP2PWrapper::destroyRenrizaP2P() - 1");
			unInit(nativeHandle);
			// Reset only after unInit returns without throwing.
			nativeHandle = 0;
			LogUtils.println("RenrizaP2PWrapper::destroyRenrizaP2P() - 2");
		}catch(Throwable t){
			
		}
	}
	
	public void setRenrizaP2PListener(RenrizaP2PListener listener) {
		if(!initialized) return;
		try {
			setListener(nativeHandle, listener);
		}catch(Throwable t){
			
		}
	}
	
	public int startRTP(String myId, String peerId, String localIp,
			 String aesKey, int recRateLimit, boolean h264, int keyFrameRequestInterval, 
			 int audioRate, int sendRate) {
		if (!initialized){
                    return -1;
                }
		try {
			int pp,pn;
			// When h264 is true, the video pair is used (for example 20150/20151); otherwise the
			// audio pair is used (for example 20160/20161).
			if (h264) {
				pp  = portBase;
				pn  = portBaseNext;
			} else {
				pp  = audioPortBase;
				pn  = audioPortNext;
			}
			// upnpMapped tells the native side whether the background mapping had completed by the
			// time this call was made.
			return  startRTP(nativeHandle, myId, peerId, localIp,
					pp, pn, aesKey, recRateLimit, h264, keyFrameRequestInterval,
					audioRate, sendRate, upnpMapped);
		}catch(Throwable t){
			return -1;
		}
	}
	
	public void stop() {
		if(!initialized) return;
		try {
			LogUtils.println("RenrizaP2PWrapper::stop() - 1");
			stop(nativeHandle);
			LogUtils.println("RenrizaP2PWrapper::stop() - 2");
		}catch(Throwable t){
			
		}
		
	}
	
	public boolean send(byte[] data, int length) {
		if(!initialized) return false;
		try {
			// Only a native result of exactly 1 counts as success. Any other value, an exception
			// or an uninitialized instance yields false.
			int result = send(nativeHandle, data, length);
			if (result == 1)
				return true;
		} catch (Throwable t) {
			
		}
		
		return false;
	}
	
	public int startP2PDirect(String devId, String userId, String userName, String passwd, String localIp, String peerIp, int peerPort, int rvf, boolean forcelan) {
		// This log line runs before the initialization check, so it prints even when -1 is
		// returned.
		LogUtils.println("1 myId="+devId+", peerId="+userId+", localip="+userName+", mac=***, aesKey=***, pip="+peerIp+", pport="+peerPort+", p2pMode="+rvf);
		if (!initialized) return -1;
		try {
			LogUtils.println("myId="+devId+", peerId="+userId+", localip="+userName+", mac=***, aesKey=***, pip="+peerIp+", pport="+peerPort+", p2pMode="+rvf);
			return startP2PDirect(nativeHandle, devId, userId, userName, passwd, localIp, peerIp, peerPort, rvf, forcelan);
				
		}catch(Throwable t){
			return -1;
		}
	}
	
	public int startP2PRemote(String devId, String userId, String userName, String passwd, String localIp,
			int videoRate, int keyFrameRequestInterval, int rcvBufLen, int audioRate, int sdkId, boolean forcelan) {
		if (!initialized) return -1;
		// Stays -1 if the native call throws; otherwise it holds the native result.
		int ret = -1;
		try {
			ret = startP2PRemote(nativeHandle, devId, userId, userName, passwd, localIp, 
					videoRate, keyFrameRequestInterval,	rcvBufLen, audioRate, sdkId, forcelan); 
		}catch(Throwable t){
			
		}
		return ret;
	}
	
}
