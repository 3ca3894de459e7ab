/*
 * Base for one audio or video media link that polls for relayed media and keeps its socket alive
 * on two background threads. startAVRefreshThread sets m_running and starts both threads. One runs
 * this object's run loop, which asks the subclass for a refresh reply and forwards ACKed relay
 * items to serverRelayReceived. The other calls sendKeepSocketAlive about once a minute. Both
 * loops watch the shared volatile m_running flag, which stopAVRefreshThread clears; handleSignOut
 * stops the threads, may send a stop request, then calls deleteCommAV. Transport work is left to
 * the abstract methods, and P2P results from the P2PManager built in the constructor go to
 * handleP2PConnResult.
 */
package com.renriza.im;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.sysalor.cxs.net.CXC_CommandItem;
import com.renriza.mobilesdk.LogUtils;
import com.renriza.mobilesdk.SdkConfig;

import java.util.Enumeration;
import java.util.Vector;

public abstract class MediaConnectionManager implements P2PListener, ServerRelayListener, Runnable {
	
	public final static int MEDIA_TYPE_AUDIO_UNKNOWN = 0x2000;
    public final static int MEDIA_TYPE_AUDIO_LPCM8K = 0x2001;
    public final static int MEDIA_TYPE_AUDIO_G711 = 0x2002;
    public final static int MEDIA_TYPE_AUDIO_SPEEX = 0x2003;

    public final static int  MEDIA_CONN_TYPE_SERVER_RELAY = 0;
    public final static int  MEDIA_CONN_TYPE_P2P_TCP = 2;
    public final static int MEDIA_CONN_TYPE_RTP = 8;
    public final static int MEDIA_CONN_TYPE_RTP_AES = 9;
    protected volatile boolean m_running = false;
    protected String m_mid = null;
    protected String m_serverOpt = "";

    protected String userAlias = null;
    
    protected long m_prevKeepSocketAliveTime= 0;

    protected Thread m_refreshAVThread = null;
    protected int m_requireConnType = 0;
    protected int m_realConnType = 0;
    protected P2PManager m_p2pMgr = null;
    protected String m_dstId = null;

    protected boolean m_isForVideo = true;
    
    protected boolean m_bP2PDirect = false;
    protected String mAesKey = "YOUR_AES_KEY_16B";
    public boolean isP2PDirect() {return m_bP2PDirect;}
    
    public MediaConnectionManager(boolean isForVideo){
        m_isForVideo = isForVideo;
        
        m_p2pMgr = new P2PManager(isForVideo);
        m_p2pMgr.setP2PListener(this);
    }
    
    public void run() {
    	LogUtils.println("MediaConnMgr::run() - start");
    	while (m_running) {
    		Vector<CXC_CommandItem> _refreshCmdVec = sendAVRefreshWait();
    		if (_refreshCmdVec == null) {
    			// No reply, as when the link is down: wait before the next try.
    			try { Thread.sleep(100); } catch (InterruptedException e) {}
    		}
    		// Also reached after a null result; handleRefreshResponse returns at once on null.
    		this.handleRefreshResponse(_refreshCmdVec);
    	}
    	LogUtils.println("MediaConnMgr::run() - ended");
    }
    
    public void setUserAlias(String name){
    	userAlias = name;
    }
    
    public void handleSignOut(){
        stopAVRefreshThread();
        	// The stop request is sent only when a destination is set and there is either no
        	// ContactManager instance or it reports a device.
        	if (m_dstId != null) {
            if (ContactManager.getInstance() == null || ContactManager.getInstance().isDevice()) {
            	this.sendStopAVReceive(m_dstId);
            }
        }
        deleteCommAV();
    }
    
    private Thread avKeepAliveThread = null;
    public void startAVKeepAliveThread() {

        // Waits at most 500 ms for an earlier keep-alive thread, then replaces it whether or not
        // that thread has ended.
        if (avKeepAliveThread != null) {
        	try {
        		avKeepAliveThread.join(500);
        	} catch (InterruptedException e) {
        		e.printStackTrace();
        	}

            avKeepAliveThread = null;
        }

        avKeepAliveThread = (new Thread(new Runnable() {
    		public void run() {

    		// Periodically send keep-alive for the AV socket
    		long _curTime = 0L;
    		while (m_running) {
    			_curTime = System.currentTimeMillis();
    			LogUtils.println("MediaConnectionManager curent: " + _curTime + "    time:" + m_prevKeepSocketAliveTime);
    			sendKeepSocketAlive();

    			LogUtils.println("MediaConnectionManager keepalive");
    			// Written only by this thread and, in the code here, only logged.
    			m_prevKeepSocketAliveTime = _curTime;

    			try {
				int i = 0;
				// Sleeps in 100 ms steps for up to 600 steps (about 60 seconds), so clearing
				// m_running ends the wait within about 100 ms rather than a full minute.
				while (m_running && i < 60 * 10) {
					Thread.sleep(100);
					i++;
				}
    			} catch (InterruptedException e) {
    				// An interrupt cuts the wait short, and the outer loop then sends another
    				// keep-alive at once if still running.
    				LogUtils.println("MediaConnectionManager Thread got interruptted");
    				e.printStackTrace();
    			}
    		}
    		
    		}
    	},"AVKeepAliveThread"));
    	
    	avKeepAliveThread.start();
    }
    

    public void startAVRefreshThread(){
    	try {
    	// Threads start only when a ContactManager exists and does not report a device. Any
    	// exception here is swallowed.
    	if (ContactManager.getInstance() != null && ContactManager.getInstance().isDevice()==false) { 
	        if (m_refreshAVThread != null) {
	        	try {
	        		m_refreshAVThread.join(500);
	        	} catch (InterruptedException e) {}
	
	            m_refreshAVThread = null;
	        }
	        
	        m_refreshAVThread = new Thread(this, (m_isForVideo?"Video":"Audio") + "RefreshThread");
	        // Both threads are started only when m_running was false, so a call made while running
	        // starts neither again.
	        if (m_running == false){
	        	m_running = true;
	        	
	        	m_refreshAVThread.start();
	        	startAVKeepAliveThread();
	        }
    	}
    	}
    	catch (Exception e){
    		
    	}
    }
    
    public void stopAVRefreshThread(){
        // Clearing the flag stops both loops. Only the refresh thread is joined, for at most 500
        // ms; the keep-alive thread ends at its next 100 ms check.
        m_running = false;
        if (m_refreshAVThread != null) {
        	try {
        		m_refreshAVThread.join(500);
        	} catch (InterruptedException e) {}

            m_refreshAVThread = null;
        }
    }
    

    private void handleRefreshResponse(Vector<CXC_CommandItem> cmdVec) {
    if (cmdVec == null) return;
    	
    try
	{
    	Enumeration<CXC_CommandItem> enu = (cmdVec).elements();
    	if (!enu.hasMoreElements()) {
    		return;
    	}
    	CXC_CommandItem commandItem = enu.nextElement();
	
    	// The first item must print as "ACK"; only then are the remaining items scanned, and the
    	// data buffer of each item of type 3 or 4 is passed to serverRelayReceived. Other replies,
    	// empty vectors and any exception are dropped.
    	if (commandItem != null && commandItem.toString().equals("ACK")) {
    		while (enu.hasMoreElements()) {
    			commandItem = enu.nextElement();
    			if (commandItem.getType() == 3 || commandItem.getType() == 4) {
    				this.serverRelayReceived(commandItem.getDataBuf());
    			}
    		}
    	}
	}
	catch (Exception e)
    	{
    	}
    }
    
    public void p2pConnInfoUpdated(boolean success, int p2pDevId) {
        handleP2PConnResult(success, p2pDevId);
    }

    public abstract void handleP2PConnResult(boolean success, int p2pDevId) ;

    protected abstract Vector<CXC_CommandItem> sendAVRefreshWait();
    
    protected  abstract void sendKeepSocketAlive();
    protected abstract void deleteCommAV();

    public abstract void sendStartAVReceive(String startAVStreamId);

    public abstract void sendStopAVReceive(String stopAVStreamId);
    
    public abstract void handleAcceptAVReceive();

    public abstract void handleAVMid(String mid, String serverOpt);

    public abstract void sendRequireAVSend(int requireType);

    protected void finalize()
    {
        try
        {
            m_p2pMgr = null;
        } catch (Throwable e) {}
    }
    
    /**
     * Returns true when Wi-Fi is connected, both global IPs are present and equal ignoring case,
     * both LAN IPs are present, and the camera's LAN IP equals its global IP. It also returns true
     * when, under those same conditions, both LAN IPs give the same value after masking with the
     * Wi-Fi DHCP netmask. Every other case gives false, including a missing context or any
     * exception.
     */
    public boolean areSameNetwork(String localGlobalIp, String localLanIp, String cameraGlobalIp, String cameraLanIp){
        try{
        	if (SdkConfig.getAppContext() == null) 
        		return false;
        	
            ConnectivityManager cm = (ConnectivityManager)SdkConfig.getAppContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (info == null) return false;
                
            // Requires connected Wi-Fi and global IPs that match ignoring case.
            if (info.isConnected() && localGlobalIp != null && cameraGlobalIp != null && localGlobalIp.equalsIgnoreCase(cameraGlobalIp))
            {
            	if (localLanIp != null && cameraLanIp != null){
            		if (cameraLanIp.equalsIgnoreCase(cameraGlobalIp))
            			return true;
            	
		    		WifiManager wifi = (WifiManager)SdkConfig.getAppContext().getSystemService("wifi");
		    		DhcpInfo dhcpInfo = wifi.getDhcpInfo();
		    		int mask = dhcpInfo.netmask;
		    		String[] locals = localLanIp.split("\\.");
		    		String[] servers = cameraLanIp.split("\\.");
		    		int localNetwork = Integer.parseInt(locals[3]) << 24 | Integer.parseInt(locals[2]) << 16 | Integer.parseInt(locals[1]) << 8 | Integer.parseInt(locals[0]);
		    		int cameraNetwork = Integer.parseInt(servers[3]) << 24 | Integer.parseInt(servers[2]) << 16 | Integer.parseInt(servers[1]) << 8 | Integer.parseInt(servers[0]);
		    		localNetwork = localNetwork & mask;
		    		cameraNetwork = cameraNetwork & mask;
		    		
		    		return localNetwork == cameraNetwork;
            	}
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return false;
    }

}
