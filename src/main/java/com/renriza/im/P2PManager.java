/*
 * Manages one peer-to-peer audio or video link to a device through a Seedonkp2pWrapper created in
 * the constructor. A start method records the peer, asks the wrapper to begin, and when the
 * wrapper accepts, marks the link connecting and stores the session. The wrapper later reports
 * through renrizaP2PCallback, which moves connStatus to connected or disconnected and forwards
 * state and received data to the P2PListener. sendTalkbackData sends only while connected, and
 * stop releases the wrapper, so a stopped manager cannot start again.
 */
package com.renriza.im;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.renriza.mobilesdk.Device;
import com.renriza.mobilesdk.DevicesManager;
import com.renriza.mobilesdk.LogUtils;
import com.renriza.mobilesdk.SdkConfig;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class P2PManager implements RenrizaP2PListener {
	public static final int P2P_CONN_STATUS_DISCONNECTED = -1;
	public static final int P2P_CONN_STATUS_CONNECTING = 0;
	public static final int P2P_CONN_STATUS_CONNECTED = 1;

	/**
	 * Set once in the constructor and passed to every start; it also picks the RTP payload type,
	 * timeout and buffer size and labels the log lines.
	 */
	private boolean forVideo = true;
	private int connStatus = P2P_CONN_STATUS_DISCONNECTED;
	/**
	 * -1 means no session; it is set only after a start is accepted and reset by stop.
	 */
	private int sessionId = -1;

	private String peerId;
	private Seedonkp2pWrapper p2pWrapper;

	public P2PManager(boolean isForVideo) {
		peerId = null;
		listener = null;
		p2pWrapper = null;

		forVideo = isForVideo;

		p2pWrapper = new Seedonkp2pWrapper();
		// Registering this as the listener routes every wrapper event into renrizaP2PCallback.
		p2pWrapper.setRenrizaP2PListener(this);
	}

	public String getPeerId() {
		return peerId;
	}

	public static boolean isOnWifi() {
		boolean ret = false;

		if (SdkConfig.getAppContext() != null) {
			ConnectivityManager connMgr = (ConnectivityManager) SdkConfig
			        .getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo wifiNetInfo = connMgr
			        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			// Only the Wi-Fi network is checked; with no app context or no Wi-Fi info the answer
			// is false.
			ret = (wifiNetInfo != null) ? wifiNetInfo.isConnected()
			        : false;
		}

		LogUtils.println("P2PManager::isOnWifi=" + ret);

		return ret;
	}

	public static String getLocalIpAddress() {
		String ipaddress = "0.0.0.0";

		if (  SdkConfig.getAppContext() != null ) {
			ConnectivityManager connMgr = (ConnectivityManager) SdkConfig
			        .getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);

			NetworkInfo wifiNetInfo = connMgr
			        .getNetworkInfo(ConnectivityManager.TYPE_WIFI);

			if (wifiNetInfo != null && wifiNetInfo.isConnected()) {
				WifiManager wifiManager = (WifiManager) SdkConfig
				        .getAppContext().getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = wifiManager.getConnectionInfo();
				int ip = wifiInfo.getIpAddress();

				ipaddress = (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "."
				        + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);

			} else {
				NetworkInfo mobileNetInfo = connMgr
				        .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
				if (mobileNetInfo != null && mobileNetInfo.isConnected()) {
					try {
						for (Enumeration<NetworkInterface> en = NetworkInterface
						        .getNetworkInterfaces(); en.hasMoreElements();) {
							NetworkInterface intf = en.nextElement();

							LogUtils.println("===== interface details:"
							        + intf.toString());
							for (Enumeration<InetAddress> enumIpAddr = intf
							        .getInetAddresses(); enumIpAddr
							        .hasMoreElements();) {
								InetAddress inetAddress = enumIpAddr
								        .nextElement();
								String ss = inetAddress.getHostAddress();
								LogUtils.println("ss=" + ss);

								// first non-loopback IPv4 address wins
								if (!inetAddress.isLoopbackAddress()
								        && inetAddress instanceof Inet4Address) {
									LogUtils.println("interface name: "
									        + intf.getName()
									        + ";   display name: "
									        + intf.getDisplayName());
									// Returning from inside both loops means later interfaces are
									// not even logged.
									return ss;
								}
							}
						}
					} catch (SocketException ex) {
						ex.printStackTrace();
					}
				}
			}
		}

		return ipaddress;
	}

	private P2PListener listener = null;

	public void setP2PListener(P2PListener listener) {
		this.listener = listener;
	}

	public int getP2PConnStatus() {
		return connStatus;
	}

	// myId: id of the app
	// peerId: id of the device
	// shellAddr: shell address
	// shellToken: token to access the shell
	// stunAddr: stun address
	// turnAddr: turn address
	public boolean startP2PDirect(int sessionId, String peerId, String myId,
	        String shellAddr, String shellToken, int udpPortLegacy,
	        String stunAddr, String turnAddr) {
		boolean retVal = true;
		try {
			// peerId is stored before the wrapper call, so it stays set even when the start fails.
			this.peerId = peerId;

			// A return of 1 only means the start was accepted; the outcome arrives in
			// renrizaP2PCallback.
			if (p2pWrapper.startP2PDirect(myId, peerId, shellAddr,
					stunAddr, turnAddr, shellToken, udpPortLegacy, sessionId,
					forVideo) != 1) {
				// Failed
				LogUtils.println("startP2PDirect Failed, m_isForVideo="
				        + forVideo);
				return false;
			}
			// the result is reported through renrizaP2PCallback
			connStatus = P2P_CONN_STATUS_CONNECTING;
			// connStatus and sessionId change only after the wrapper accepts, so a refused start
			// leaves the previous state.
			this.sessionId = sessionId;

		} catch (Exception ex) {
			// Any exception, including a NullPointerException from a wrapper already released by
			// stop, becomes false.
			return false;
		}

		try {
			LogUtils.println("startP2PDirect seems OK, m_isForVideo="
			        + forVideo);
		} catch (Exception ex) {
			;
		}

		return retVal;
	}

	// myId: id of the app
	// peerId: id of the device
	// shellAddr: shell address
	// shellToken: token to access the shell
	// stunAddr: stun address
	// ports that are not positive fall back to defaults
	public boolean startP2PRemote(int sessionId, String peerId, String myId,
	        String shellAddr, String shellToken, String stunAddr,
	        int udpPortLegacy, int udpPortVideo, int udpPortAudio,
	        int delay) {
		boolean retVal = true;

		try {
			this.peerId = peerId;

			// A null STUN address is sent as an empty string; this wrapper call takes shellToken
			// before the STUN address, unlike the call in startP2PDirect.
			String strStunAddr = (stunAddr == null) ? "" : stunAddr;

			// Values of 0 or below fall back: the legacy and video ports to 9122, the audio port
			// and delay to 8122; udpPortAudio 0 becomes 8122 while 5000 is kept.
			int nUdpPortLegacy = udpPortLegacy <= 0 ? 9122 : udpPortLegacy;
			int nVideo2GateIn = udpPortVideo <= 0 ? 9122 : udpPortVideo;
			int nAudio2GateIn = udpPortAudio <= 0 ? 8122 : udpPortAudio;
			int nReserved = delay <= 0 ? 8122 : delay;

			LogUtils.println("startP2PRemote - 2 myid=" + myId + " peerId="
			        + peerId + " m_isForVideo=" + forVideo);

			if (p2pWrapper.startP2PRemote(myId, peerId, shellAddr,
					shellToken, strStunAddr, nUdpPortLegacy, nVideo2GateIn,
					nAudio2GateIn, nReserved, sessionId,
					forVideo) != 1) {
				// Failed
				LogUtils.println("startP2PRemote Failed, m_isForVideo="
				        + forVideo);
				return false;
			}
			// the result is reported through renrizaP2PCallback
			connStatus = P2P_CONN_STATUS_CONNECTING;
			this.sessionId = sessionId;

		} catch (Exception ex) {
			return false;
		}

		try {
			LogUtils.println("startP2PRemote seems OK, m_isForVideo="
			        + forVideo);
		} catch (Exception ex) {
			;
		}

		return retVal;
	}

	// myId: id of the app
	// peerId: id of the device
	// shellAddr: shell address
	// shellToken: token to access the shell
	public boolean startRTP(int sessionId, String peerId, String myId,
	        String shellAddr, String shellToken, int delay) {

		boolean retVal = true;

		try {

			this.peerId = peerId;

			LogUtils.println("startRTP - 2 myid=" + myId + " peerId=" + peerId
			        + " m_isForVideo=" + forVideo);

			// If this yields null or the settings chain holds a null, the resulting
			// NullPointerException is caught below and the method returns false.
			Device device = DevicesManager.getInstance().getDeviceByAlias(
			        peerId);

			int payloadType = 8; // audio
			if (forVideo) {
				payloadType = 102; // video
			}

			Double cameraFps = device.getSettings().getCamSettings().getFps();
			// A missing fps becomes 0, and for video the fps is reused as the timeout, so a 15 fps
			// camera gives timeout 15 instead of the audio default 50.
			int fps = cameraFps == null ? 0 : cameraFps.intValue();
			int timeout = 50;
			int senderBufferSize = 1024;

			if (forVideo) {
				timeout = fps;
				// Video gets a 262144-byte send buffer against 1024 for audio.
				senderBufferSize = 256 * 1024;
			}

			if (p2pWrapper.startRTP(myId, peerId, shellAddr,
			        shellToken, delay, forVideo, payloadType,
			        timeout, senderBufferSize) != 1) {
				// Failed
				LogUtils.println("startRTP Failed, m_isForVideo=" + forVideo);
				return false;
			}
			// the result is reported through renrizaP2PCallback
			connStatus = P2P_CONN_STATUS_CONNECTING;
			this.sessionId = sessionId;

		} catch (Exception ex) {
			return false;
		}

		try {
			LogUtils.println("startRTP seems OK, m_isForVideo=" + forVideo);
		} catch (Exception ex) {
			;
		}

		return retVal;

	}

	public void stop() {
		// State is reset before the wrapper is touched, so it reads disconnected even if the
		// wrapper's stop or destroyRenrizaP2P throws.
		connStatus = P2P_CONN_STATUS_DISCONNECTED;
		sessionId = -1;

		try {
			if (p2pWrapper != null) {
				p2pWrapper.stop();
				p2pWrapper.destroyRenrizaP2P();
				// With the wrapper gone, later start calls fail through the caught exception, and
				// sendTalkbackData stays false because the status is disconnected.
				p2pWrapper = null;
			}
		} catch (Exception ex) {
			; // nothing to do
		}
	}

	public boolean sendTalkbackData(byte[] dataToSend, int dataLen) {
		boolean ret = false;

		// The status check keeps data from going out while the link is only connecting; the
		// wrapper's result is returned as is.
		if (connStatus == P2P_CONN_STATUS_CONNECTED) {
			ret = p2pWrapper.send(dataToSend, dataLen);
		}

		return ret;
	}

	// resultCode: 0 started, 2 start failed, 1 stopped,
	// 100 max error count reached, 200 data received
	@Override
	public synchronized void renrizaP2PCallback(byte[] data, int dataLen,
	        int resultCode, int bufSize) {
		// Each branch sets connStatus before notifying, and codes 0 and 2 call the listener
		// without a null check, so with no listener the new status still holds because the
		// exception is caught.
		try {
			if (resultCode == 0) {
				LogUtils.println("P2PManager:"
				        + (forVideo ? "Video" : "Audio") + " Started");
				connStatus = P2P_CONN_STATUS_CONNECTED;

				// Reports the sessionId stored by the last accepted start.
				listener.p2pConnInfoUpdated(true, sessionId);
			} else if (resultCode == 2) {
				LogUtils.println("P2PManager:"
				        + (forVideo ? "Video" : "Audio") + " Start failed");
				connStatus = P2P_CONN_STATUS_DISCONNECTED;
				listener.p2pConnInfoUpdated(false, -1);
			} else if (resultCode == 1) {
				LogUtils.println("P2PManager:"
				        + (forVideo ? "Video" : "Audio") + " Stopped");
				// Codes 1 and 100 only update the status and do not notify the listener.
				connStatus = P2P_CONN_STATUS_DISCONNECTED;
			} else if (resultCode == 100) {
				LogUtils.println("P2PManager:"
				        + (forVideo ? "Video" : "Audio")
				        + " Reach max error count");
				connStatus = P2P_CONN_STATUS_DISCONNECTED;
			} else
			{
				if (listener != null
				        && resultCode == 200) {
					// bufSize, not dataLen, goes into the listener's resultCode argument; codes
					// other than the listed ones are ignored.
					listener.p2pReceived(data, bufSize);
				}
			}
		} catch (Exception ex) {
			// nothing to do
		}
	}
}
