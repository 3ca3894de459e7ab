/*
 * Negotiates a two-way audio channel with a device and unpacks the audio frames that arrive over
 * it. setupMediaConnection picks a connection type from the device's settings. It then either
 * starts a direct P2P link or sends a require-audio-send command. After handleAVMid has stored the
 * mid and server option, handleAcceptAVReceive sends start-audio-receive and opens a server-relay
 * channel or an RTP link. handleP2PConnResult moves through the fallbacks (direct P2P, then P2P
 * TCP, then server relay) by updating m_requireConnType, m_realConnType and m_bP2PDirect, which
 * the stop, talkback and receive paths read. serverRelayReceived and p2pReceived parse incoming
 * packets and pass each frame to the AudioConnectionManager.
 */
package com.renriza.im;

import android.os.AsyncTask;

import com.sysalor.cxs.net.CXC_CommandItem;
import com.renriza.mobilesdk.AudioConnectionManager;
import com.renriza.mobilesdk.DeviceInfo;
import com.renriza.mobilesdk.DeviceNetworkEth;
import com.renriza.mobilesdk.DevicesManager;
import com.renriza.mobilesdk.LogUtils;

import java.util.Vector;

public class AudioSocketManager extends MediaConnectionManager {

	/**
	 * Set by each sendRequireAVSend call and repeated in the later start-audio-receive and
	 * stop-audio-receive commands.
	 */
	private String requestTimestamp = null;
	/**
	 * Receives connection-type and result callbacks plus every parsed audio frame.
	 */
	private AudioConnectionManager audioListener = null;
	
	public AudioSocketManager(AudioConnectionManager listener)
	{
		super(false);    
		audioListener = listener;
	}
	
	/**
	 * The listener hears only of failures: a missing ConnectionManager, or any exception during
	 * setup (a null device from the lookup throws on the next line and lands in the catch).
	 * Success is not reported here; it reaches audioListener through handleP2PConnResult or
	 * handleAcceptAVReceive.
	 */
	public void setupMediaConnection(final String dstId, boolean isVideoMulStarting, final AudioConnectionManager.OnAudioStartFinishedListener listener)
	{
		if (ConnectionManager.getInstance() == null)
		{
			if (listener != null)
				listener.onAudioStartFailed();
			return;
		}
		
		try {
			
			// P2P TCP is the default type; the RTP branch below may replace it before any request
			// is sent.
			m_requireConnType = MEDIA_CONN_TYPE_P2P_TCP;
			m_bP2PDirect = false;

			m_dstId = dstId;
			
			DeviceInfo cameraObject = (DeviceInfo) DevicesManager.getInstance().getDeviceByAlias(m_dstId);
			mAesKey = cameraObject.getSettings().getCamSettings().getAesKey();

			//-------------------- if camera supports, use RTP --------------------
			if (cameraObject.getCapabilities().getCamCapabilities().isRtpSupported())
			{
				// An unset or empty key selects plain RTP and any other key selects AES-encrypted
				// RTP. In both cases m_bP2PDirect stays false, so the request at the end goes out
				// with the RTP type.
				if (mAesKey == null || mAesKey.equals(""))
				{//direct RTP
					m_requireConnType = MEDIA_CONN_TYPE_RTP;
				}
				else
				{//encrypted RTP
					m_requireConnType = MEDIA_CONN_TYPE_RTP_AES;
				}
			}		
			//------------------- else use SOCKETP2P ---------------------
			else
			{
				DeviceNetworkEth netEth = cameraObject.getNetwork().getEthernet();
				// Without direct-connect support or Ethernet details no direct attempt is
				// possible, so the request for the chosen type is sent at once.
				if (!cameraObject.supportsDirectConnect() || netEth == null)
				{
					if (!m_bP2PDirect)
					{
						LogUtils.println("setupMediaConnection P2PDirect failed, try connType=" + m_requireConnType + ", m_isForVideo=" + m_isForVideo);
						sendRequireAVSend(m_requireConnType);
					}
					return;
				}

				//---- try p2p direct
				String lip = netEth.getLocalIp();
				String upnpIp = netEth.getUpnpIp();
				String gip = netEth.getGlobalIp();
				String mac = netEth.getMacAddress();
				int lport = netEth.getLocalPort();
				int upnpPort = netEth.getUpnpPort();
				String myGip = ConnectionManager.getInstance().getGlobalIP();
				String aip = P2PManager.getLocalIpAddress();

				//---if in the same lan, use lip instead of gip.
				boolean sameNetwork = areSameNetwork(myGip, aip, gip, lip);
				// On the same LAN the device's local IP and local port are targeted directly.
				if (sameNetwork)
				{//---- use lip
					m_bP2PDirect = true;
					upnpIp = lip;
				}
				//---if not in the same lan, but the camera has a upnp mapping on its public ip,
				//-- use upnpIp to try p2p.
				else if (upnpIp != null && !upnpIp.equals("0") && upnpPort != 0
						&& upnpIp.equals(gip) && !gip.equals(ConnectionManager.getInstance().getGlobalIP())) {
					// Reached when the device's UPnP address equals its public IP and that IP
					// differs from ours. The attempt then advertises our public IP and uses the
					// mapped UPnP port.
					aip = ConnectionManager.getInstance().getGlobalIP();
					m_bP2PDirect = true;
					lport = upnpPort;
				}
				else
				{
					// Neither route applies, so m_bP2PDirect stays false and the code below falls
					// back to the require request.
					upnpIp = null;
					lport = 0;
				}

				LogUtils.println("p2pDirect: lip=" + lip + ", gip=" + gip + ", aip=" + aip
						+ ", m_myGip=" + myGip + ", mac=" + mac + "\n");
				LogUtils.println("sameNetwork=" + sameNetwork);
				//-----------------------------------------

				if (m_bP2PDirect) {
					// The direct flag keeps only startP2PDirect's return value, so a false return
					// still sends the require request below.
					m_bP2PDirect = m_p2pMgr.startP2PDirect(m_requireConnType,
							m_dstId, userAlias, aip, upnpIp, lport, mac, mAesKey);
				}
	
			}
			
			if (!m_bP2PDirect)
			{
				LogUtils.println("setupMediaConnection P2PDirect failed, try connType=" + m_requireConnType + ", m_isForVideo=" + m_isForVideo);
				sendRequireAVSend(m_requireConnType);
			}

		} catch (Exception e) {
			// Exceptions are logged and reported to the listener as a failed start.
			LogUtils.println("===== sendRequireAVSend Exception: " + e.getMessage());
			if (listener != null)
				listener.onAudioStartFailed();
		}
	}
	
	@Override
	public void sendStartAVReceive(String camID)
	{
		try {
			
			if (ConnectionManager.getInstance() == null)
				return;
			
			m_dstId = camID;
			// The command reads start-audio-receive|alias|timestamp| and reuses the timestamp of
			// the last require request.
			String data = "start-audio-receive|" + userAlias + "|";
			data += requestTimestamp + "|";
			ConnectionManager.getInstance().sendCmd(data, camID);

		} catch (Exception e) {
			LogUtils.println("===== sendStartAVReceive Exception: " + e.getMessage());
		}
	}
	
	@Override
	public void sendStopAVReceive(String camID)
	{
		try {
			
			if (ConnectionManager.getInstance() == null)
				return;
			
			// Clearing the destination makes a later handleAcceptAVReceive return early.
			m_dstId = null;
			// A direct link is torn down without sending a stop command. The stop runs on its own
			// thread, so this call does not wait for it.
			if (m_bP2PDirect)
			{
				Thread thread = new Thread(new Runnable() {
					public void run() {
						m_p2pMgr.stop();
						LogUtils.println("AudioConnMgr::m_p2pMgr.stop() P2PDirect");
					}
				});
				thread.start();
				return;
			}
			
			String data = "stop-audio-receive|" + userAlias + "|";
			data += requestTimestamp + "|";
			ConnectionManager.getInstance().sendCmd(data, camID);
			
			// Only the relay type has a refresh thread and a comm audio channel to delete; every
			// other type stops the P2P manager on a background thread.
			if (m_realConnType == MEDIA_CONN_TYPE_SERVER_RELAY)
			{
				LogUtils.println("AudioConnMgr::stop refresh -1");
				stopAVRefreshThread();
				LogUtils.println("AudioConnMgr::stop refresh -2");
				ConnectionManager.getInstance().deleteCommAudio(true);
				LogUtils.println("AudioConnMgr::deleteCommAudio");
			}
			else 
			{//socket_p2p
				Thread thread = new Thread(new Runnable() {
					public void run() {
						m_p2pMgr.stop();
						LogUtils.println("AudioConnMgr::m_p2pMgr.stop()");
					}
				});
				thread.start();
			}
		} catch (Exception e) {
			LogUtils.println("===== sendStopAVReceive Exception: " + e.getMessage());
		}
	}
	
	@Override
	public void handleAcceptAVReceive()
	{
		// Needs the destination set by setupMediaConnection or sendStartAVReceive. It also reads
		// m_mid and m_serverOpt, which handleAVMid stores.
		if (m_dstId == null || m_dstId.equals("") || ConnectionManager.getInstance() == null)
			return;

		sendStartAVReceive(m_dstId);
		
		// setCommAudio runs in AsyncTask's background thread, and its outcome is handled in
		// onPostExecute on the main thread.
		if (m_requireConnType == MEDIA_CONN_TYPE_SERVER_RELAY)
		{
			try
			{
				new AsyncTask()
				{
					@Override
					protected Object doInBackground(Object... params) {
						return setupCommAudio((Void [])params);
					}
					@Override
					protected void onPostExecute(Object result) {
						handleCommAudioResult((Boolean)result);
					}
					
					protected Boolean setupCommAudio(Void... params)
					{
						Boolean result = ConnectionManager.getInstance().setCommAudio(m_mid, m_serverOpt);
						return result;
					}
					
					protected void handleCommAudioResult(Boolean result)
					{
						// On success the type is reported as non-direct with connection type 0 and
						// success is signalled. The refresh thread starts unless m_running shows
						// it is already active.
						if (result)
						{
							audioListener.handleConnType(false, 0);
							audioListener.handleConnResult(true);
							if (!m_running)
								startAVRefreshThread();
						}
						else
						{
							audioListener.handleConnResult(false);
							LogUtils.println("Failed to setup audio channel for Server-Relay.");
						}
					}
				}.execute(new Void[0]);	
			} catch (Exception e)
			{
				
			}
			
		}		
		else
		{//-------------------P2P Socket
			// A link is started only when the P2P manager reports status -1; any other status
			// leaves the current link alone.
			if (m_p2pMgr.getP2PConnStatus() == -1)
			{
				//-----------------------------------------------
				String localIp = P2PManager.getLocalIpAddress();
				boolean startConn = false;
	
				//----------------------- RTP send
				if (m_requireConnType == MEDIA_CONN_TYPE_RTP_AES || m_requireConnType == MEDIA_CONN_TYPE_RTP)
				{
					// m_serverOpt is split at its first colon, so host:5000 gives remoteIp host
					// and port 5000.
					int idx = m_serverOpt.indexOf(":");
					String remoteIp = m_serverOpt.substring(0, idx);
					String remotePort = m_serverOpt.substring(idx + 1);
					startConn = m_p2pMgr.startRTP(m_requireConnType, m_dstId, userAlias, localIp, remoteIp, Integer.parseInt(remotePort));
				}
				// startConn stays false for any type other than the two RTP types, and also when
				// startRTP fails. Either way the outcome is reported as a failure, which without a
				// direct link switches to server relay.
				if (!startConn)
					handleP2PConnResult(false, -1);
			}
		}
  }
	 
  @Override
  public void handleAVMid(String mid, String serverOpt)
  {
		m_mid = mid;
		m_serverOpt = serverOpt;
  }
  
  /**
   * Each of these hooks does nothing, or returns null, when no ConnectionManager instance exists.
   */
  @Override
  protected Vector<CXC_CommandItem> sendAVRefreshWait()
  {
  		if (ConnectionManager.getInstance() == null)
  			return null;
  		
  		return ConnectionManager.getInstance().sendAudioRefreshWait();
  }
  
  @Override
  protected void sendKeepSocketAlive()
  {
  		if (ConnectionManager.getInstance() == null)
  			return;
  		
  		ConnectionManager.getInstance().sendKeepSocketAlive(2);
  }
  
  @Override
  protected void deleteCommAV()
  {
  	if (ConnectionManager.getInstance() == null)
  		return;
  	
  	ConnectionManager.getInstance().deleteCommAudio(true);
  }

  /**
   * Talkback follows the connection actually in use, not the one requested: relay data goes
   * through ConnectionManager and every other type through the P2P manager.
   */
  public boolean sendTalkback(byte data[], int len)
  {
  	if (m_realConnType == MEDIA_CONN_TYPE_SERVER_RELAY)
  	{
  		if (ConnectionManager.getInstance() != null)
  			return ConnectionManager.getInstance().sendTalkbackData(data, len);
  		else
  			return false;
  	}
  	else
  	{
  		return m_p2pMgr.sendTalkbackData(data, len);
  	}
  }
  
  @Override
  public void handleP2PConnResult(boolean result, int connType)
  {
		// A failed direct attempt retries as P2P TCP. A failed non-direct attempt retries as
		// server relay and marks relay as the real type at once. A success reports whether the
		// link is direct, together with its type.
		if (m_bP2PDirect)
		{
			if (result)
			{
				LogUtils.println("handleP2PConnResult get P2PDirect, m_isForVideo=" + m_isForVideo);
				m_realConnType = connType;
				audioListener.handleConnType(true, m_realConnType);
			}
			else 
			{
				m_bP2PDirect = false;
				m_requireConnType = MEDIA_CONN_TYPE_P2P_TCP;
				sendRequireAVSend(m_requireConnType);
			}
		}
		else if (result) 
		{
			LogUtils.println("handleP2PConnResult P2P succeed, connType=" + connType + ", m_isForVideo=" + m_isForVideo);
			m_realConnType = connType;
			audioListener.handleConnType(false, m_realConnType);
		}
		else 
		{
			LogUtils.println("handleP2PConnResult P2P failed, try Server-Relay. m_isForVideo=" + m_isForVideo);

			m_requireConnType = MEDIA_CONN_TYPE_SERVER_RELAY;
			m_realConnType = MEDIA_CONN_TYPE_SERVER_RELAY;
			sendRequireAVSend(m_requireConnType);
		}

		// Failures are not reported as results here; they only trigger the next request.
		if (result)
			audioListener.handleConnResult(true);
  }
  
	@Override
	public void sendRequireAVSend(int connType)
	{
		if (ConnectionManager.getInstance() == null)
			return;
		
		String strConnType = Integer.toString(connType);
		
		// Each request gets a fresh timestamp; the command reads
		// require-audio-send|alias|timestamp|type|, with the connection type in decimal.
		requestTimestamp = Long.toString(System.currentTimeMillis());
		
		String data = "require-audio-send|" + userAlias + "|";
		data = data + requestTimestamp + "|";
		data = data + strConnType + "|";
		
		ConnectionManager.getInstance().sendCmd(data, m_dstId);
	}

  @Override
  public void serverRelayReceived(byte[] buffer)
  {
			// A relay packet holds a command byte, one further byte, a big-endian source-id length
			// and the id. Then come a big-endian data length and the data: a flag byte, three
			// reserved bytes, a codec-dependent header and length-prefixed frames.
			int len = buffer.length;
			if (len < 6)
			{
				LogUtils.println("Audio serverRelayReceived: imcomplete packet, size=" + len);
				return;
			}
			
			int cmd = buffer[0];
			int index = 1;
			int aid = buffer[index++];			
			
			if (cmd != 0x0B)
			{
				LogUtils.println("Audio serverRelayReceived: invalid packet header, cmd=" + cmd);
				return;
			}
			
			int b0 = buffer[index++] & 0xff;
			int b1 = buffer[index++] & 0xff;
			int b2 = buffer[index++] & 0xff;
			int b3 = buffer[index++] & 0xff;
			int srcIdLen = (b0 << 24) + (b1 << 16) + (b2 << 8) + b3;
			// The check leaves at least four bytes after the id for the data length field.
			if (srcIdLen < 0 || srcIdLen > len - index - 4)
			{
				LogUtils.println("Audio serverRelayReceived: invalid srcIdLen=" + srcIdLen, ", totalLen=" + len);
				return;
			}
			
			String srcId = new String(buffer, index, srcIdLen);
			index += srcIdLen;
			
			b0 = buffer[index++] & 0xff;
			b1 = buffer[index++] & 0xff;
			b2 = buffer[index++] & 0xff;
			b3 = buffer[index++] & 0xff;
			int dataLen = (b0 << 24) + (b1 << 16) + (b2 << 8) + b3;
			
			LogUtils.println("---------- server relay: datalen=" + dataLen + ";    totalLen=" + len);
			
			// The data must end exactly at the packet end. Example: a 3-byte id puts index at 13
			// after the data length, so a 41-byte packet needs dataLen 28.
			if (dataLen < 4 || (index + dataLen != len))
			{
				LogUtils.println("Audio serverRelayReceived: invalid dataLen=" + dataLen + ", totalLen=" + len);
				return;
			}

			
			int flag = buffer[index++];
			
			int audioType = 0;
			// Flag 1 means LPCM 8K, 0 means Speex and any other value G.711.
			switch (flag)
			{
			case 1:
				audioType = MEDIA_TYPE_AUDIO_LPCM8K;
				break;
			case 0:
				audioType = MEDIA_TYPE_AUDIO_SPEEX;
				break;
			default:
				audioType = MEDIA_TYPE_AUDIO_G711;
				break;
			}

			
			index += 3;		//reserved			
			// The codec header is 4 bytes for LPCM and G.711 and 8 for Speex.
			switch (audioType)
			{
			case MEDIA_TYPE_AUDIO_LPCM8K:
			case MEDIA_TYPE_AUDIO_G711:
				index += 4;
				break;
			case MEDIA_TYPE_AUDIO_SPEEX:
				index += 8;
				break;
			}
			
			
			while (index + 4 <= len)
			{
				b0 = buffer[index++] & 0xff;
				b1 = buffer[index++] & 0xff;
				b2 = buffer[index++] & 0xff;
				b3 = buffer[index++] & 0xff;
				// frame length is little-endian
				int frameLen = (b3 << 24) + (b2 << 16) + (b1 << 8) + b0;
				// Example with the 41-byte LPCM packet: frames start at index 21. A zero length
				// read there moves index to 25 and takes the remaining 16 bytes as one frame.
				if (frameLen == 0)
					frameLen = len - index;
				
				if (frameLen <= 0 || frameLen > len - index)
				{
					LogUtils.println("Audio serverRelayReceived: invalid audio frameLen=" + frameLen + ", totalLen=" + len);
					return;
				}
				
				audioListener.handleAudioData(srcId, audioType, 0, true, buffer, index, frameLen);
				
				index += frameLen;
			}
	}
  
  @Override
  public void p2pReceived(byte[] buffer, int sock)
  {
		// A P2P packet holds the characters w and a and a little-endian data length. Then come a
		// flag byte, three reserved bytes and a payload of dataLen minus 4 bytes, which may be
		// AES-encrypted.
		int len = buffer.length;
		if (len < 6)
		{
			LogUtils.println("Audio p2pReceived: imcomplete packet, size=" + len);
			return;
		}
		
		int cmd = buffer[0];
		int index = 1;
		int aid = buffer[index++];			
		
		if (cmd != 'w' || aid != 'a')
		{
			LogUtils.println("Audio p2pReceived: invalid packet header, cmd=" + cmd + ", AID=" + aid);
			return;
		}
		
		int b0 = buffer[index++] & 0xff;
		int b1 = buffer[index++] & 0xff;
		int b2 = buffer[index++] & 0xff;
		int b3 = buffer[index++] & 0xff;
		// data length is little-endian
		int dataLen = (b3 << 24) + (b2 << 16) + (b1 << 8) + b0;
		
		// Index is 6 here, so a 46-byte packet needs dataLen 40, which leaves a 36-byte payload.
		if (dataLen < 4 || (index + dataLen != len))
		{
			LogUtils.println("Audio p2pReceived: invalid dataLen=" + dataLen + ", totalLen=" + len);
			return;
		}
		
		int flag = buffer[index++] & 0xff;
		// The top three flag bits give the encryption mode and the low five the codec; flag 0x21
		// gives mode 1 and codec 1 (LPCM 8K).
		int encMode = ((flag & 0xE0) >> 5);
		int encType = (flag & 0x1F);	
		
		int frameType = 0;
		switch (encType)
		{
		case 1:
			frameType = MEDIA_TYPE_AUDIO_LPCM8K;
			break;
		case 0:
			frameType = MEDIA_TYPE_AUDIO_SPEEX;
			break;
		default:
			frameType = MEDIA_TYPE_AUDIO_G711;
			break;
		}
		
		index += 3;		//reserved
		
		// The buffer is never smaller than the payload, so the plain copy below always fits.
		byte [] combinedBuffer = new byte [Math.max(262144, dataLen - 4)];
		int combinedBufflen = 0;
		
		// Mode 1 decrypts with the device's AES key into combinedBuffer; every other mode copies
		// the payload unchanged.
		if (encMode == 1)
		{
			byte[] encbuf = new byte[dataLen - 4];
			if (encbuf.length <= 0)
			{
				LogUtils.println("Audio p2pReceived: invalid combinedBuffer size=" + encbuf.length);
				return;
			}
			System.arraycopy(buffer, index, encbuf, 0, encbuf.length);
			
			combinedBufflen = Seedonkp2pWrapper.AESDec(mAesKey.getBytes(), 16, encbuf, encbuf.length, combinedBuffer, combinedBuffer.length);
			if (combinedBufflen <= 0)
			{
				LogUtils.println("Audio p2pReceived: AESDec failed, ret=" + combinedBufflen);
				return;
			}
		}
		else
		{
			System.arraycopy(buffer, index, combinedBuffer, 0, dataLen - 4);
			combinedBufflen = dataLen - 4;
		}
		
		index = 0;
		
		if (combinedBufflen <= 4)
		{
			LogUtils.println("Audio p2pReceived: invalid combinedBuffer size=" + combinedBufflen);
			return;
		}
		
		// The payload opens with a little-endian length that must be positive but is not used
		// otherwise. Frames follow, each with a little-endian length where zero means the rest of
		// the buffer.
		b0 = combinedBuffer[index++] & 0xff;
		b1 = combinedBuffer[index++] & 0xff;
		b2 = combinedBuffer[index++] & 0xff;
		b3 = combinedBuffer[index++] & 0xff;
		int blockBufLen = (b3 << 24) + (b2 << 16) + (b1 << 8) + b0;
		
		if (blockBufLen <= 0)
		{
			LogUtils.println("Audio p2pReceived: invalid combinedLen=" + blockBufLen);
			return;
		}
		
		while (index + 4 <= combinedBufflen)
		{
			b0 = combinedBuffer[index++] & 0xff;
			b1 = combinedBuffer[index++] & 0xff;
			b2 = combinedBuffer[index++] & 0xff;
			b3 = combinedBuffer[index++] & 0xff;
			int frameLen = (b3 << 24) + (b2 << 16) + (b1 << 8) + b0;
			if (frameLen == 0)
				frameLen = combinedBufflen - index;
			
			if (frameLen <= 0 || frameLen > combinedBufflen - index)
			{
				LogUtils.println("Audio p2pReceived: invalid audio frameLen=" + frameLen + ", totalLen=" + combinedBufflen);
				return;
			}
				
			// P2P frames carry the peer id and the receiving socket, whereas relay frames carry
			// the source id from the packet and socket 0.
			audioListener.handleAudioData(m_p2pMgr.getPeerId(), frameType, sock, true, combinedBuffer, index, frameLen);
			
			index += frameLen;
		}
	
  }


}
