package com.sysalor.cxs.net;

import com.sysalor.cxs.client.CXNETConnection;
import com.sysalor.cxs.util.CXSTag;
import com.sysalor.cxs.util.CxnetParser;

import java.net.MalformedURLException;
import java.util.Properties;
import java.util.Vector;

/**
 * Messaging client over CXNETConnection in DIRECT mode (TLS when the URL is https; only its host
 * and port are used). It keeps a main channel for login, commands and the refresh long-poll, and
 * opens a relay channel each for video and audio on demand, each its own connection to the same
 * host and port. Every request is one CxnetParser frame, DIR client, SERVICEID the constructor's
 * service id. The server answers only the requests marked so below, each with one frame of the
 * same ACTIONID, DIR server, whose first item is the string "ACK" or "NAK"; it sends nothing
 * unasked. Replies must come within the 15 s a CXNETConnection read waits.
 * <pre>
 * channel request: ACTIONID, FL options, items                  reply
 * main    INT_CXNET_LOGIN_IM 519, the status argument (0),     "ACK" + properties: the success keys,
 *         properties "1" user, "21" password, CX_PLATFORM     or "1" = host:port (redirect), or
 *         app name, current_version client version, and       SWITCH_DATACENTER with host, port, sslPort;
 *         token, CX_SCREEN_NAME, CX_UID when given            or "NAK" [+ properties], FL = ERROR_CODE
 * main    INT_CXNET_SENDCMD 411: command text [, destination  none
 *         alias; none means the server]
 * main    INT_CXNET_REFRESH 506: no items                      "ACK" + what is pending: type 1 command
 *                                                              text "cmd|from|...", type 2 binary
 * main    INT_CXNET_KEEPALIVE 526, FL 1                        none
 * main    INT_CXNET_LOGOUT 408                                 none; the client then closes every channel
 * video   INT_CXNET_JOINVIDEO 438: mid, serverOpt (from the    "ACK" joined, "NAK" refused
 *         videomid command)
 * video   INT_CXNET_REFRESH 506                                "ACK" + type 3 items, relay video packets
 * video   INT_CXNET_KEEPALIVE 526, FL 3                        none
 * video   INT_CXNET_SENDVIDEO 413: type 3 data, cid, videoId   none
 * audio   INT_CXNET_JOINCHAT 436: mid, serverOpt (chatmid)     "ACK" joined, "NAK" refused
 * audio   INT_CXNET_REFRESH 506                                "ACK" + type 4 items, relay audio packets
 * audio   INT_CXNET_KEEPALIVE 526, FL 2                        none
 * audio   talkback SDNK packets, raw, unframed (the main      none
 *         channel when no audio channel is open)
 * </pre>
 * A channel has at most one request awaiting its reply, but while a REFRESH waits the client goes
 * on writing unanswered frames and talkback on that channel, which the server must keep reading.
 * A frame's first byte is its VERSION, 0x01; a talkback packet's is 'S' (0x53). A relay channel
 * ends when the client closes it. Property strings are sent as UTF-8 and read as CxnetParser
 * getProperties reads them. Reply items come as exactly sized arrays at offset 0.
 */
public class CXSConnection {
	private int serviceId;

	private String clientAppName = null;

	private String clientVersion = null;

	private String security = ICXC_Connection.CXC_SECURITY_ID_NONE;

	private String serverUrl = null;

	private volatile CXNETConnection connection = null;

	private volatile CXNETConnection videoConnection = null;

	private volatile CXNETConnection audioConnection = null;

	/**
	 * @param serviceId written in the SERVICEID field of every request
	 */
	public CXSConnection(int serviceId) {
		this.serviceId = serviceId;
	}

	public void setClientAppName(String name) {
		clientAppName = name;
	}

	public void setClientVersion(String version) {
		clientVersion = version;
	}

	/**
	 * CX_SECURITY_SSL makes setComm open TLS connections; CX_SECURITY_NONE leaves the URL's
	 * scheme to decide. IDEA is not available here, so it and any other id give false.
	 */
	public boolean setSecurity(String cxsecurity) {
		if (ICXC_Connection.CXC_SECURITY_ID_SSL.equals(cxsecurity)
				|| ICXC_Connection.CXC_SECURITY_ID_NONE.equals(cxsecurity)) {
			security = cxsecurity;
			return true;
		}
		return false;
	}

	/**
	 * Connects the main channel to the host and port of url.
	 * @param signonport not used: the port is the URL's
	 * @param dataport not used: the relay channels go to the same port
	 * @return CXC_CONNECTION_SUCCESS, CXC_BAD_URL_FORMAT or CXC_CANT_REACH_SERVER
	 */
	public int setComm(String url, String signonport, String dataport) {
		// CXNETConnection opens TLS for an https URL only
		if (security.equals(ICXC_Connection.CXC_SECURITY_ID_SSL) && url.startsWith("http:"))
			url = "https:" + url.substring(5);
		serverUrl = url;
		try {
			connection = new CXNETConnection(url);
		} catch (MalformedURLException e) {
			return ICXC_Connection.CXC_BAD_URL_FORMAT;
		}
		try {
			connection.CXNETConnect();
		} catch (Exception e) {
			connection = null;
			return ICXC_Connection.CXC_CANT_REACH_SERVER;
		}
		return ICXC_Connection.CXC_CONNECTION_SUCCESS;
	}

	/**
	 * Logs in on the main channel. The result holds the reply's properties; a refusal also holds
	 * "NAK", with ERROR_CODE as an Integer when the server answered, and no answer at all gives
	 * "NAK" alone.
	 */
	public Properties loginIm(String userName, String password, int status, String loginToken,
			String screenName, String clientId) {
		Properties login = new Properties();
		putIfSet(login, CXSTag.STR_LOGIN_NAME, userName);
		putIfSet(login, CXSTag.STR_PASSWORD, password);
		putIfSet(login, CXSTag.STR_PLATFORM, clientAppName);
		putIfSet(login, CXSTag.STR_VERSION_CURRENT, clientVersion);
		putIfSet(login, "token", loginToken);
		putIfSet(login, CXSTag.STR_SCRNAME, screenName);
		putIfSet(login, CXSTag.STR_UID, clientId);
		CxnetParser req = request(CXSTag.INT_CXNET_LOGIN_IM);
		req.setIntOptions(status);
		req.addProperties(login);

		CxnetParser res = exchange(connection, req);
		if (res == null) {
			Properties nak = new Properties();
			nak.put(CXSTag.STR_NAK, CXSTag.STR_NAK);
			return nak;
		}
		Properties reply = res.getProperties(1);
		if (!isAck(res.getItems())) {
			reply.put(CXSTag.STR_NAK, CXSTag.STR_NAK);
			reply.put(CXSTag.STR_ERROR_CODE, Integer.valueOf(res.getIntOptions()));
		}
		return reply;
	}

	private static void putIfSet(Properties p, String key, String value) {
		if (value != null)
			p.put(key, value);
	}

	/**
	 * Sends logout on the main channel and closes every channel.
	 * @return whether the logout frame was written
	 */
	public boolean logout() {
		boolean sent = false;
		if (connection != null)
			sent = connection.CXNETWrite(request(CXSTag.INT_CXNET_LOGOUT));
		stopVideoConnection(true);
		stopAudioConnection(true);
		close(connection);
		connection = null;
		return sent;
	}

	/**
	 * "refresh_wait", "refresh_video" and "refresh_audio" wait for the pending items of the main,
	 * video or audio channel and return the reply (null when there is none, or no such channel).
	 * Anything else is a command sent on the main channel to dstAlias (null: the server); it gets
	 * no reply, and the result is a lone "ACK" once written.
	 */
	public Vector<CXC_CommandItem> sendCmd(String cmd, String dstAlias) {
		CXNETConnection channel = null;
		if (cmd.equals("refresh_wait"))
			channel = connection;
		else if (cmd.equals("refresh_video"))
			channel = videoConnection;
		else if (cmd.equals("refresh_audio"))
			channel = audioConnection;
		else {
			CxnetParser req = request(CXSTag.INT_CXNET_SENDCMD);
			req.addString(cmd);
			if (dstAlias != null)
				req.addString(dstAlias);
			if (connection == null || !connection.CXNETWrite(req))
				return null;
			CxnetParser ack = new CxnetParser();
			ack.addString(CXSTag.STR_ACK);
			return ack.getItems();
		}
		CxnetParser res = exchange(channel, request(CXSTag.INT_CXNET_REFRESH));
		return res == null ? null : res.getItems();
	}

	public boolean hasVideoConnection() {
		return videoConnection != null && videoConnection.isConnected();
	}

	/**
	 * Joins the relay session mid on the video channel, opening the channel unless there is one
	 * (has) to reuse.
	 * @return 0 when joined, CXC_CANT_REACH_SERVER or CXC_OTHER_ERRORS (refused or no answer)
	 */
	public int setCommVideo(boolean has, String mid, String serverOpt) {
		if (!has || videoConnection == null) {
			close(videoConnection);
			videoConnection = openChannel();
			if (videoConnection == null)
				return ICXC_Connection.CXC_CANT_REACH_SERVER;
		}
		if (join(videoConnection, CXSTag.INT_CXNET_JOINVIDEO, mid, serverOpt))
			return ICXC_Connection.CXC_CONNECTION_SUCCESS;
		stopVideoConnection(true);
		return ICXC_Connection.CXC_OTHER_ERRORS;
	}

	/**
	 * Closes the video channel.
	 * @param delLocalIm not used: the channel is closed either way
	 */
	public void stopVideoConnection(boolean delLocalIm) {
		close(videoConnection);
		videoConnection = null;
	}

	public boolean hasAudioConnection() {
		return audioConnection != null && audioConnection.isConnected();
	}

	/**
	 * setCommVideo for the audio channel, joined with INT_CXNET_JOINCHAT.
	 */
	public int setCommAudio(boolean has, String mid, String serverOpt) {
		if (!has || audioConnection == null) {
			close(audioConnection);
			audioConnection = openChannel();
			if (audioConnection == null)
				return ICXC_Connection.CXC_CANT_REACH_SERVER;
		}
		if (join(audioConnection, CXSTag.INT_CXNET_JOINCHAT, mid, serverOpt))
			return ICXC_Connection.CXC_CONNECTION_SUCCESS;
		stopAudioConnection(true);
		return ICXC_Connection.CXC_OTHER_ERRORS;
	}

	/**
	 * Closes the audio channel.
	 * @param delLocalIm not used: the channel is closed either way
	 */
	public void stopAudioConnection(boolean delLocalIm) {
		close(audioConnection);
		audioConnection = null;
	}

	/**
	 * @param type 1 main channel, 2 audio channel, 3 video channel
	 */
	public void sendKeepSocketAlive(int type) {
		CXNETConnection channel = type == 2 ? audioConnection
				: type == 3 ? videoConnection : connection;
		if (channel == null)
			return;
		CxnetParser req = request(CXSTag.INT_CXNET_KEEPALIVE);
		req.setIntOptions(type);
		channel.CXNETWrite(req);
	}

	public boolean sendVideoData(byte[] data, int offset, int len, String cid, String videoId) {
		CXNETConnection channel = videoConnection;
		if (channel == null)
			return false;
		CxnetParser req = request(CXSTag.INT_CXNET_SENDVIDEO);
		req.addItem(data, offset, len, CXC_CommandItem.CXC_VIDEO_DATA);
		req.addString(cid == null ? "" : cid);
		req.addString(videoId == null ? "" : videoId);
		return channel.CXNETWrite(req);
	}

	/**
	 * Writes a talkback packet as it is, unframed, on the audio channel, or on the main channel
	 * when no audio channel is open.
	 */
	public boolean sendTalkbackData(byte[] data, int offset, int len) {
		CXNETConnection channel = audioConnection != null ? audioConnection : connection;
		if (channel == null)
			return false;
		byte[] packet = data;
		// CXNETWriteTalkback writes from index 0
		if (offset != 0) {
			packet = new byte[len];
			System.arraycopy(data, offset, packet, 0, len);
		}
		return channel.CXNETWriteTalkback(packet, len);
	}

	private CxnetParser request(int actionId) {
		CxnetParser req = new CxnetParser();
		req.setServiceID(serviceId);
		req.setActionID(actionId);
		return req;
	}

	/**
	 * Writes req and reads its reply. The channel is held meanwhile, so two threads asking on one
	 * channel each get their own reply.
	 */
	private CxnetParser exchange(CXNETConnection channel, CxnetParser req) {
		if (channel == null)
			return null;
		synchronized (channel) {
			if (!channel.CXNETWrite(req))
				return null;
			return channel.CXNETRead();
		}
	}

	private boolean join(CXNETConnection channel, int actionId, String mid, String serverOpt) {
		CxnetParser req = request(actionId);
		req.addString(mid == null ? "" : mid);
		req.addString(serverOpt == null ? "" : serverOpt);
		CxnetParser res = exchange(channel, req);
		return res != null && isAck(res.getItems());
	}

	private static boolean isAck(Vector<CXC_CommandItem> items) {
		return items.size() > 0 && CXSTag.STR_ACK.equals(items.get(0).toString());
	}

	private CXNETConnection openChannel() {
		try {
			CXNETConnection channel = new CXNETConnection(serverUrl);
			channel.CXNETConnect();
			return channel;
		} catch (Exception e) {
			return null;
		}
	}

	private static void close(CXNETConnection channel) {
		if (channel == null)
			return;
		try {
			channel.CXNETClose();
		} catch (Exception e) {
		}
	}
}
