/*
 * Declares the client side of a server connection. It has setters for addresses, ports, security
 * mode, proxy credentials and session identity, several sign-in forms, and methods that send
 * commands, binary, video and audio data. Getters report session details after sign-in. Command
 * results come back as Vectors of CXC_CommandItem, each naming a typed slice of a byte array.
 */
package com.sysalor.cxs.net;

import java.util.Properties;
import java.util.Vector;

public interface ICXC_Connection {
	/**
	 * The values use a CX_ prefix rather than the CXC_ prefix of the constant names, so code
	 * should compare against these constants, not names spelled out by hand.
	 */
	public static final String CXC_SECURITY_ID_SSL = "CX_SECURITY_SSL";
	public static final String CXC_SECURITY_ID_IDEA = "CX_SECURITY_IDEA";
	public static final String CXC_SECURITY_ID_NONE = "CX_SECURITY_NONE";

	/**
	 * Numeric outcome codes, with 0 for success and the failures spaced in hundreds.
	 */
	public static final int CXC_CONNECTION_SUCCESS = 0;
	public static final int CXC_PROXY_AUTH_FAILED = 100;
	public static final int CXC_CANT_REACH_SERVER = 200;
	public static final int CXC_BAD_URL_FORMAT = 400;
	public static final int CXC_OTHER_ERRORS = 900;

	/**
	 * Error identifiers whose string values equal their own constant names.
	 */
	public static final String CXC_ERROR_PROPERTY = "CXC_ERROR_PROPERTY";
	public static final String CXC_ERROR_NULLMSG = "CXC_ERROR_NULLMSG";
	public static final String CXC_ERROR_SERVERURL = "CXC_ERROR_SERVERURL";
	public static final String CXC_ERROR_CXURL = "CXC_ERROR_CXURL";
	public static final String CXC_ERROR_RETURN = "CXC_ERROR_RETURN";
	public static final String CXC_ERROR_PROXYAUTH = "CXC_ERROR_PROXYAUTH";
	public static final String CXC_ERROR_SERVERNAK = "CXC_ERROR_SERVERNAK";

	public abstract int setComm(String url, String signonport, String dataport);

	boolean hasIDEA();

	boolean setSecurity(String cxsecurity);

	public abstract String initClient(Properties prop);

	public abstract void setMeetingId(String mid);

	public abstract void setWebStart(boolean bws);

	public abstract void setRecording(boolean br);

	public abstract void setVirtual(boolean bv);

	public abstract boolean isVPStarter();

	public abstract String getPowerWord();

	public abstract boolean setProxyAuthentication(String authen, String pass);

	public abstract void setGroupAccessList(String list);

	public abstract void setUserAccessList(String list);

	public abstract void setPilotOpt(String opt);

	public abstract void setTimeoutHandle(boolean btime);

	public abstract void setClientAppName(String name);

	public abstract void setClientVersion(String version);

	public abstract void setPassword(String password);

	public abstract String signIn(String name, String scName, String scId,
			boolean bLogStatistics);

	public abstract String scheduleSignIn(String scName, String scId);

	public abstract String updateSignIn(String name, String scName,
			String scId, boolean bLogStatistics);

	public abstract void setUserName(String name);

	public abstract void setScreenName(String sname);

	public abstract void setClientId(String cid);

	public abstract void setServerId(String sid);

	public abstract void setVideoIP(String vip);

	public abstract void setAudioIP(String aip);

	public abstract String getMid();

	public abstract String getId();

	public abstract String getSubject();

	public abstract String getServerVersion();

	public abstract String getGroupAccessList();

	public abstract String getUserAccessList();

	public abstract String getUserList();

	public abstract String getHostMasterId();

	public abstract String getSecurity();

	public abstract Properties searchUser(Properties prop);

	/**
	 * Callers should check each returned item's type before calling toString, since
	 * CXC_CommandItem.toString yields null for any type other than string data.
	 */
	public abstract Vector<CXC_CommandItem> sendCmd(String category, String message);

	/**
	 * Here the length comes before the offset, the reverse of sendVideoData and sendAudioData, so
	 * arguments go in (data, len, toffset, cid) order.
	 */
	public abstract boolean sendBinData(byte[] data, int len, int toffset,
			String cid);

	public abstract boolean sendVideoData(byte[] data, int offset, int len,
			String cid, String videoId);

	public abstract boolean sendAudioData(byte[] data, int offset, int len,
			String cid);

	public abstract boolean logout(int cmd_type);

	public abstract boolean logout();

	public abstract Properties preSignIn(String name, String pass,
			boolean bLogStatistics);

	public abstract byte[] getImage(String uid);

	public abstract boolean uploadAddressBook(String commandBook);

	public abstract Vector<CXC_CommandItem> updateDownload();

}
