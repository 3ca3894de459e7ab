/*
 * Exchanges CxnetParser messages with a server over one of three transports: a direct socket, HTTP
 * POSTs to a servlet URL (optionally through a proxy configured by process-wide system
 * properties), or a SOCKSv5 proxy. The constructor chosen fixes the transport in _connectType, and
 * every public read, write and close method branches on it. Callers are expected to call the auth
 * setter matching the auth type, then CXNETConnect, then reads and writes. On HTTP, each request
 * opens its own URLConnection, either directly or inside a timed WriteReadTask. Between calls the
 * class keeps a captured cookie, a held multi-read response stream and static reflection handles
 * for an SSL context.
 */
package com.sysalor.cxs.client;

import android.os.AsyncTask;
import android.util.Base64;

import com.sysalor.cxs.util.AuthNotSetException;
import com.sysalor.cxs.util.CXSError;
import com.sysalor.cxs.util.ConResetByPeerException;
import com.sysalor.cxs.util.CxnetParser;
import com.sysalor.cxs.util.NoConnectException;
import com.sysalor.cxs.util.NotAllowedException;
import com.renriza.im.ConnectionManager;
import com.renriza.mobilesdk.AuthenticationManager;
import com.renriza.mobilesdk.LogUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.util.Properties;
import java.util.Random;

/**
 * Request kinds index requestUrls, requestUrlObjects, requestModes, requestNames and both
 * counters: 0 write, 1 binary write, 2 read, 3 video, 4 audio, 5 start multi-read, 6 continue
 * multi-read.
 */
public class CXNETConnection {
	// reflection handles for iaik.protocol.https.HttpsURLConnection.setSSLContext
	private static Class<?> httpsConnectionClass;

	private static Class<?> sslContextClass;

	private static Method setSslContextMethod;

	/**
	 * One-element parameter list used for the setSSLContext lookup; its slot is set to
	 * sslContextClass just before getMethod.
	 */
	private static Class<?>[] setSslContextParamTypes = new Class[1];

	protected String _connectType = "NULL"; // one of NULL, DIRECT, SOCKS and HTTP
	protected volatile boolean _isConnected = false; // true once a connection has been made
	protected String _authType = "NULL"; // one of NULL, NO_AUTH, PLAIN_AUTH,
	// GSS_AUTH, BASIC and DIGEST
	protected boolean _isAuthSet = false; // true once authentication has been set up
	protected boolean _isAuth = false;

	/**
	 * Lazily loaded by getProperties; stays null until the first getSetting call.
	 */
	private Properties settings;

	private InetAddress address = null; // Internet address

	private String host = null; // host name of the Internet address to connect

	private int port; // port id of the Internet address to connect

	private Socket socket = null; // socket used for communication

	private DataInputStream inputStream = null; // input stream for reading from
	// the socket

	private DataOutputStream outputStream = null; // output stream for writing to
	// the socket

	private boolean isHttps;

	/**
	 * Incremented once per timedWriteRead call for its kind; the seven slots match the seven
	 * request kinds.
	 */
	private int[] attemptCounts = new int[7]; // times to attempt each request kind

	/**
	 * Incremented only when a timed request ends in InterruptedException.
	 */
	private int[] timeoutCounts = new int[7]; // times of failure due to timeout of
	// each request kind

	private long reconnectInterval; // interval in millisecond to reconnect server
	// in case of error in server communication

	private int mTryTimes; // number of times to reconnect server in case of
	// error in server communication

	private final int kindWrite = 0;

	private final int kindWriteBin = 1;

	private final int kindRead = 2;

	// 0 - write request, 1 - write request then open input stream,
	// 2 - read from input stream
	private final int[] requestModes = new int[] { 0, 0, 0, 0, 0, 1, 2 };

	/**
	 * Used only in log lines. requestModes above maps kinds 0 to 4 to a plain write, kind 5 to a
	 * write whose response stream is kept, and kind 6 to a read from that kept stream.
	 */
	private final String[] requestNames = new String[] { "Write", "WriteBin", "Read",
	"WriteVideo", "WriteAudio", "MutiReadInit", "MultiReadOn" }; // request

	/**
	 * Selects timedWriteRead instead of calling httpWriteRead directly, in HTTP reads and HTTP
	 * writes.
	 */
	private boolean timeoutEnabled = false;

	/**
	 * Built once by the HTTP constructor; other constructors leave it null.
	 */
	private URL[] requestUrlObjects; // URLs of the servlet for each request kind

	private boolean printable = false;

	/**
	 * Assigned only in the HTTP constructor. When it is non-null, openRequestConnection injects it
	 * by reflection and forces POST.
	 */
	private Object sslContext;

	/**
	 * Holds the servlet URL, not the proxy address; whether it contains "https" decides the proxy
	 * auth header name and whether proxy credentials go into system properties.
	 */
	private String proxyUrl = null;
	/**
	 * Besides holding URL text, each element is the lock object for its kind in writeRequest and
	 * timedWriteRead. Each element is a distinct String built by StringBuilder, so kinds 5 and 6
	 * lock different objects even though their text is equal.
	 */
	private String[] requestUrls;

	/**
	 * First Set-Cookie value, cut at its first ';', captured once by httpWriteRead and then sent
	 * on every request.
	 */
	private String cookie = null;

	private boolean sessionFlag = false;

	/**
	 * "user:password", built by setBasicAuth.
	 */
	private String basicCredentials = null;

	/**
	 * "Basic " plus the Base64 of basicCredentials; sent by openRequestConnection and passed to
	 * TimedURLConnection.
	 */
	private String authHeader = null;

	private SOCKSv5Connection socksConnection = null; // SOCKSv5Connection connection
	// object

	private DataInputStream socksInputStream = null; // input stream for reading
	// from the socks connection

	private DataOutputStream socksOutputStream = null; // output stream for writing
	// to the socks connection

	private CxnetParser getDataParser = null;

	/**
	 * Response stream kept open after a kind-5 request and read by kind-6 requests. It is closed
	 * and nulled on any request failure, and by CXNETConnect, CXNETClose and CXNETMultiReadClose.
	 */
	private DataInputStream httpReadStream;

	private String pendingAuthType = "NULL";

	/**
	 * When true, no SSL setup is done, no proxy system properties are touched, no cookie is
	 * captured and CXNETConnect opens no probe connection.
	 */
	private boolean skipProxy = false;

	private String proxyHost = null;

	private Random random = new Random(System.currentTimeMillis());

	/**
	 * Set by CXNETClose for direct connections; the retry loops check it to stop instead of
	 * reconnecting.
	 */
	private volatile boolean mIsClosed = false;

	private boolean enabled = true;

	private DataOutputStream _httpOutputStream = null;

	private DataOutputStream _tempHttpOutputStream = null;

	private URLConnection urlConnection = null;

	public CXNETConnection(String serverUrl) throws MalformedURLException {
		mIsClosed = false;

		isHttps = false;
		// A leading "https" is replaced by "http" so the URL parses with the plain handler; the
		// secure choice is carried by isHttps into TimedSocket instead.
		if (serverUrl.startsWith("https")){
			serverUrl = new StringBuffer("http")
					.append(serverUrl.substring(5)).toString();
			isHttps = true;
		}

		URL url = new URL(serverUrl);
		host = url.getHost();

		// java.net.URL returns -1 when the URL has no explicit port; that value is stored as is.
		port = url.getPort();

		_connectType = "DIRECT";
		// Both values come from the settings file, with defaults of 1000 ms and 5 attempts; a
		// non-numeric setting makes the constructor throw NumberFormatException.
		reconnectInterval = Long.parseLong(getSetting("direct.reconninterval",
		"1000"));
		mTryTimes = Integer.parseInt(getSetting(
		"direct.reconntimes", "5"));
	}

	public CXNETConnection(String socksHost, int socksPort, String authName,
			int version, String authType) throws NotAllowedException {
		// Only these three SOCKS methods are accepted; the reconnect settings are not read for
		// this transport.
		if (authType.equals("NO_AUTH") || authType.equals("PLAIN_AUTH")
				|| authType.equals("GSS_AUTH")) {
			socksConnection = new SOCKSv5Connection(socksHost,
					socksPort, authName, version);
			_authType = authType;
			_connectType = "SOCKS";
		} else {
			throw new NotAllowedException(
					"CXNETConnection: Error - invalid SOCKS proxy "
					+ "authentication mechanism....");
		}
	}

	public CXNETConnection(String webHost, String webPort, String servlet,
			String authType, boolean skipProxy) throws NotAllowedException,
			MalformedURLException {
		this(webHost, webPort, servlet, authType, skipProxy, false);
	}

	public CXNETConnection(String webHost, String webPort, String servlet,
			String authType, boolean skipProxy, boolean isJSSE)
	throws NotAllowedException, MalformedURLException {
		this.skipProxy = skipProxy;
		// SSL setup happens only for an https servlet reached without skipProxy. The non-JSSE
		// branch registers a protocol handler package and instantiates a client context class by
		// reflection; any failure becomes NotAllowedException.
		if ((!(this.skipProxy)) && (servlet.startsWith("https"))) {
			if (isJSSE) {
				CXSJsse jsse = new CXSJsse();
				jsse.run();
			} else
				try {
					System.getProperties().put(
							"java.protocol.handler.pkgs", "iaik.protocol");

					Class clientContextClass = Class
					.forName("iaik.security.ssl.SSLClientContext");
					sslContext = clientContextClass.newInstance();
				} catch (Exception e) {
					throw new NotAllowedException("Cannot load SSLContext module");
				}
		}

		// This check runs after the SSL setup, so an invalid auth type can throw after the
		// process-wide handler property has already been changed.
		if ((!(authType.equals("NULL"))) && (!(authType.equals("BASIC")))
				&& (!(authType.equals("DIGEST")))) {
			throw new NotAllowedException(
					"CXNETConnection: Error - invalid HTTP proxy "
					+ "authentication mechanism....");
		}

		try {
			proxyUrl = servlet;

			// One URL per kind; only the query suffix differs, and kinds 5 and 6 share the same
			// text.
			requestUrls = new String[7];
			requestUrls[kindWrite] = new StringBuilder(String.valueOf(servlet))
			.append("?W_NOCACHE&1").toString();
			requestUrls[kindWriteBin] = new StringBuilder(String.valueOf(servlet))
			.append("?WB_NOCACHE&2").toString();
			requestUrls[kindRead] = new StringBuilder(String.valueOf(servlet))
			.append("?R_NOCACHE&3").toString();
			requestUrls[3] = new StringBuilder(String.valueOf(servlet)).append(
			"?WB_NOCACHE&4").toString();
			requestUrls[4] = new StringBuilder(String.valueOf(servlet)).append(
			"?WB_NOCACHE&5").toString();
			requestUrls[5] = new StringBuilder(String.valueOf(servlet)).append(
			"?R_NOCACHE&6").toString();
			requestUrls[6] = new StringBuilder(String.valueOf(servlet)).append(
			"?R_NOCACHE&6").toString();

			requestUrlObjects = new URL[7];
			for (int i = 0; i < requestUrls.length; i++) {
				requestUrlObjects[i] = new URL(requestUrls[i]);
			}

			// Proxy settings are process-wide. Earlier proxy keys are removed, then either the
			// https.* pair or the http.* pair is set, depending on the servlet scheme. If webHost
			// or webPort is null, proxySet is "false". In JSSE mode the properties are left as
			// they were.
			if (!(skipProxy)) {
				Properties p = System.getProperties();
				if (!(isJSSE)) {
					p.remove("proxySet");
					p.remove("http.proxyHost");
					p.remove("http.proxyPort");
					p.remove("https.proxyHost");
					p.remove("https.proxyPort");
					p.remove("proxyHost");
					p.remove("proxyPort");
					p.remove("https.proxyUser");
					p.remove("https.proxyPassword");

					if ((webHost == null) || (webPort == null)) {
						p.put("proxySet", "false");
					} else {
						p.put("proxySet", "true");
						if (servlet.startsWith("https")) {
							p.put("https.proxyHost", webHost);
							p.put("https.proxyPort", webPort);
						} else {
							p.put("http.proxyHost", webHost);
							p.put("http.proxyPort", webPort);
						}
					}
				}
				System.setProperties(p);
			}

			_authType = authType;
			_connectType = "HTTP";
		} catch (MalformedURLException e) {
			throw e;
		}
	}

	/**
	 * Wraps an already connected socket and marks the object connected at once; a later
	 * CXNETConnect on it would open a new socket to host, which this constructor never sets.
	 */
	public CXNETConnection(Socket s) throws Exception {
		mIsClosed = false;

		_connectType = "DIRECT";
		reconnectInterval = Long.parseLong(getSetting("direct.reconninterval",
		"1000"));
		mTryTimes = Integer.parseInt(getSetting(
		"direct.reconntimes", "5"));

		this.socket = s;
		try {
			inputStream = new DataInputStream(new BufferedInputStream(socket
					.getInputStream()));
			outputStream = new DataOutputStream(new BufferedOutputStream(socket
					.getOutputStream()));
		} catch (Exception e) {
			throw e;
		}

		_isConnected = true;
	}

	/**
	 * Only the NULL branch sets _isAuthSet; for NO_AUTH the state is kept inside the SOCKS
	 * connection.
	 */
	public void setNullAuth() throws AuthNotSetException {
		if (_authType.equals("NULL"))
			_isAuthSet = true;
		else if (_authType.equals("NO_AUTH")) {
			socksConnection.setAuth();
		} else
			throw new AuthNotSetException("CXNETConnection: Error - "
					+ "NULL or NO_AUTH authentication setting mismatched....");
	}

	public void setBasicAuth(String proxyUser, String proxyPassword)
	throws AuthNotSetException, Exception {
		if (!(_authType.equals("BASIC"))) {
			throw new AuthNotSetException("CXNETConnection: Error - "
					+ "BASIC authentication setting mismatched....");
		}

		// Example: user "a" and password "b" give "a:b", and NO_WRAP Base64 gives the header
		// "Basic YTpi" with no trailing newline. getBytes uses the platform default charset.
		basicCredentials = new StringBuilder(String.valueOf(proxyUser))
		.append(":").append(proxyPassword).toString();

		try {
			authHeader = "Basic " + Base64.encodeToString(basicCredentials.getBytes(), Base64.NO_WRAP);
		} catch (Exception e) {
			throw e;
		}

		_isAuthSet = true;

		// For an https servlet the credentials are also published as process-wide system
		// properties.
		if (proxyUrl.indexOf("https") != -1) {
			Properties p = System.getProperties();
			p.put("https.proxyUser", proxyUser);
			p.put("https.proxyPassword", proxyPassword);
			System.setProperties(p);
		}
	}

	public void setDigestAuth() throws AuthNotSetException {
		if (!(_authType.equals("DIGEST"))) {
			throw new AuthNotSetException("CXNETConnection: Error - "
					+ "DIGEST authentication setting mismatched....");
		}
		// Only flags authentication as set; openRequestConnection adds no header for DIGEST.
		_isAuthSet = true;
	}

	public void setPlainAuth(String user, String passwd)
	throws AuthNotSetException {
		if (!(_authType.equals("PLAIN_AUTH")))
			throw new AuthNotSetException("CXNETConnection: Error - "
					+ "PLAIN authentication setting mismatched....");
		// Credentials go to the SOCKS connection; _isAuthSet is not changed here.
		socksConnection.setAuth(user, passwd);
	}

	public void setGssAuth() throws AuthNotSetException {
		if (!(_authType.equals("GSS_AUTH"))) {
			throw new AuthNotSetException("CXNETConnection: Error - "
					+ "GSS-API authentication setting mismatched....");
		}
	}

	/**
	 * The default timeouts of 10000 ms for connect and 15000 ms for read are set only when both
	 * the application timeout and printable are off.
	 */
	public void setTimeoutHandle(boolean timeoutEnabled) {
		this.timeoutEnabled = timeoutEnabled;
		if (!this.timeoutEnabled && !printable) {
			// without the application timeout, rely on the URLConnection defaults
			Properties p = System.getProperties();
			p.put("sun.net.client.defaultConnectTimeout", "10000");
			p.put("sun.net.client.defaultReadTimeout", "15000");
			System.setProperties(p);
		}
	}

	public void CXNETConnect() throws AuthNotSetException, Exception {
		CXNETConnect(false);
	}

	/**
	 * DIRECT makes one attempt, with 15000 ms when sslContext is null and 7000 ms otherwise.
	 * Because only the HTTP constructor assigns sslContext, direct objects use 15000 ms.
	 */
	public void CXNETConnect(boolean autoReconn) throws AuthNotSetException,
	Exception {
		if (_connectType.equals("DIRECT")) {
			if (sslContext == null)
				establishConnection(1, 15000, 1000);
			else
				establishConnection(1, 7000, 1000);
		} else if (_connectType.equals("HTTP")) {
			// HTTP keeps no persistent connection. With autoReconn and no skipProxy, it only opens
			// a probe: 15000 ms for an https servlet, 7000 ms otherwise. Authentication must be
			// set again after each connect.
			_isAuthSet = false;
			if (!(skipProxy)) {
				if (autoReconn) {
					if (proxyUrl.indexOf("https") != -1)
						establishConnection(1, 15000, 1000);
					else
						establishConnection(1, 7000, 1000);
				}
			}
			// A held multi-read stream is closed and dropped here.
			if (httpReadStream != null)
				try {
					httpReadStream.close();
				} catch (Exception e) {
				}
			httpReadStream = null;
		} else if (_connectType.equals("SOCKS")) {
			try {
				// The SOCKS handshake must succeed before its streams are taken; any failure is
				// rethrown with _isConnected still false.
				socksConnection.SOCKSv5Connect();
				socksInputStream = socksConnection.getDataInputStream();
				socksOutputStream = socksConnection.getDataOutputStream();
				_isConnected = true;
			} catch (Exception e) {
				throw e;
			}
		}
	}

	public void CXNETClose() throws NoConnectException {
		// The flags change here, and closing runs on an AsyncTask thread on the streams held now,
		// so this returns before they are closed and a later CXNETConnect keeps its own.
		final Socket closingSocket = socket;
		final DataInputStream closingInputStream = inputStream;
		final DataOutputStream closingOutputStream = outputStream;
		final DataInputStream closingReadStream = httpReadStream;
		// For SOCKS nothing is cleared here; _isConnected becomes false only inside the background
		// task, after SOCKSv5Close succeeds.
		if (_connectType.equals("DIRECT")) {
			mIsClosed = true;
			socket = null;
			_isConnected = false;
		} else if (_connectType.equals("HTTP")) {
			_isConnected = false;
			httpReadStream = null;
		}
		new AsyncTask<Void, Void, Void>(){

			@Override
			protected Void doInBackground(Void... params) {

				// The branch uses _connectType as read when the task runs; the constructors are
				// the only place shown that sets it.
				if (_connectType.equals("DIRECT"))
					try {
						if (closingInputStream != null)
							closingInputStream.close();
						if (closingOutputStream != null)
							closingOutputStream.close();
						if (closingSocket != null)
							closingSocket.close();
					} catch (IOException e) {
					}
				else if (_connectType.equals("HTTP")) {
					if (closingReadStream != null)
						try {
							closingReadStream.close();
						} catch (Exception e) {
						}
				} else if (_connectType.equals("SOCKS"))
					try {
						socksConnection.SOCKSv5Close();
						_isConnected = false;
					} catch (Exception e) {
					}
				return null;
			}

		}.execute();
	}

	/**
	 * Sends req as a kind-2 request (mode 0: one POST, then a read into a fresh parser). It does
	 * not check the connection type and returns null on any failure.
	 */
	public CxnetParser CXNETRead(CxnetParser req) {
		if (timeoutEnabled) {
			CxnetParser res = new CxnetParser();
			return timedWriteRead(req, res, kindRead);
		}

		CxnetParser res = new CxnetParser();
		return httpWriteRead(req, res, kindRead);
	}

	public CxnetParser CXNETRead() {
		CxnetParser res = new CxnetParser();
		return CXNETReadSocket(res);
	}

	/**
	 * HTTP returns res unread. SOCKS makes one read and returns null if it fails. DIRECT retries
	 * up to mTryTimes, using a 15000 ms socket timeout that is restored after a successful read.
	 * With mTryTimes of 0, res comes back unread.
	 */
	public CxnetParser CXNETReadSocket(CxnetParser res) {
		if (!(_connectType.equals("DIRECT"))) {
			if (_connectType.equals("SOCKS")) {
				try {
					res.Read(socksInputStream);
				} catch (Exception e) {
					if (printable)
						LogUtils.println("CXNETRead: " + e + ",return null");
					return null;
				}
			}
			return res;
		}

		for (int i = 0; i < mTryTimes; ++i) {
			try {
				int timeout = socket.getSoTimeout();
				socket.setSoTimeout(15000);
				res.Read(inputStream);
				socket.setSoTimeout(timeout);

				return res;
			} catch (ConResetByPeerException e) {
				e.printStackTrace();
				if (mIsClosed) {
					return null;
				}

				if (printable)
					LogUtils.println("CXNETRead: " + e + ",try " + (i + 1));

				try {
					LogUtils.println("===2=== mIsClosed=" + mIsClosed+";  mTryTimes="+mTryTimes+";  i="+i );
					try {
						inputStream.close();
					} catch (Exception e1) {
					}

					try {
						outputStream.close();
					} catch (Exception e1) {
					}

					try {
						socket.close();
					} catch (Exception e1) {
					}

					if(ConnectionManager.getInstance()!=null){
						ConnectionManager.getInstance().relogin();
					}

					// notify the connection listener held in AuthenticationManager's private field
					Field f2 = AuthenticationManager.class.getDeclaredField("connectionChangeListener");
					f2.setAccessible(true);
					AuthenticationManager.ConnectionChangeListener l2 = (AuthenticationManager.ConnectionChangeListener) f2.get(AuthenticationManager.getInstance());
					if (l2 != null) {
						l2.onConnectionLost();
					}
					return null;
				} catch (Exception e1) {
					e1.printStackTrace();
					LogUtils.println("===3=== mIsClosed=" + mIsClosed+";  mTryTimes="+mTryTimes+";  i="+i );
				}
			} catch (Exception e) {
				// Any other failure ends the loop at once with null.
				LogUtils.println("===4=== mIsClosed=" + mIsClosed+";  mTryTimes="+mTryTimes+";  i="+i+";  exception="+e.getMessage());
				if (printable)
					LogUtils.println("CXNETRead: " + e + ",return null");

				return null;
			}
		}

		// Reached only after every attempt ended in the reset-handling exception path; res may
		// hold a partial read.
		return res;
	}

	/**
	 * Requires setCxnetGetData first, because getDataParser is cloned on every call. With no held
	 * stream, kind 5 posts the clone and keeps the response stream. Later calls use kind 6, which
	 * reads the next message from that stream and never writes the clone. A failure nulls the
	 * stream, so the next call starts over with kind 5.
	 */
	public CxnetParser CXNETMultiRead(CxnetParser res) {
		if (httpReadStream == null) {
			if (timeoutEnabled) {
				CxnetParser firstReq = (CxnetParser) getDataParser.clone();
				res = timedWriteRead(firstReq, res, kindRead + 1 + 2); // == 5
				return res;
			}
			CxnetParser firstReq = (CxnetParser) getDataParser.clone();
			res = httpWriteRead(firstReq, res, kindRead + 1 + 2); // == 5

			return res;
		}

		if (timeoutEnabled) {
			CxnetParser firstReq = (CxnetParser) getDataParser.clone();
			res = timedWriteRead(firstReq, res, kindRead + 1 + 2 + 1); // == 6

			return res;
		}

		CxnetParser firstReq = (CxnetParser) getDataParser.clone();
		res = httpWriteRead(firstReq, res, kindRead + 1 + 2 + 1); // == 6

		return res;
	}

	/**
	 * Also marks the object not connected, although HTTP has no persistent connection.
	 */
	public void CXNETMultiReadClose() {
		try {
			if (httpReadStream != null)
				httpReadStream.close();
		} catch (Exception ignored) {
		}
		httpReadStream = null;
		_isConnected = false;
	}

	public boolean CXNETWrite(CxnetParser req) {
		return writeRequest(req, kindWrite);
	}

	public boolean CXNETWriteBin(CxnetParser req) {
		return writeRequest(req, kindWriteBin);
	}

	/**
	 * Kinds 3 (video) and 4 (audio) travel exactly like binary writes; only the URL suffix and log
	 * name differ.
	 */
	public boolean CXNETWriteVideo(CxnetParser req) {
		return writeRequest(req, kindWriteBin + 1 + 1);
	}

	public boolean CXNETWriteAudio(CxnetParser req) {
		return writeRequest(req, kindWriteBin + 1 + 1 + 1);
	}

	/**
	 * 音频 talk back 发送
	 * @param req audio bytes to send
	 * @param size number of bytes to send
	 * @return true once the bytes are written, otherwise false
	 */
	public boolean CXNETWriteTalkback(byte[] req, int size) {
		// Writes raw bytes to the direct socket. If there is no direct socket, outputStream is
		// null, synchronized throws NullPointerException and the generic catch returns false.
		for (int i = 0; i < mTryTimes; ++i) {
			try {
				// Locks the same stream object as the direct path of writeRequest, so the two
				// cannot interleave bytes on one socket.
				synchronized (outputStream) {
					outputStream.write(req, 0, size);
					outputStream.flush();
				}
				return true;
			} catch (IOException e) {
				if (mIsClosed)
					break;
				if (printable)
					LogUtils.println("DWrite error - " + e.getMessage() + " try "
							+ (i + 1));
				// If any close fails, the sleep and reconnect are skipped for this attempt, and
				// the next attempt writes to the same stream again.
				try {
					inputStream.close();
					outputStream.close();
					socket.close();

					Thread.sleep(reconnectInterval);

					CXNETConnect();
				} catch (Exception ignored) {
				}
			} catch (Exception e) {
				if (printable)
					LogUtils.println("DWrite: Error - " + e.getMessage()
							+ ", return false");
				return false;
			}
		}

		// False is also returned when every attempt failed with an IOException or the connection
		// was closed.
		return false;
	}

	public boolean isConnected() {
		return _isConnected;
	}

	public String getConnectType() {
		return _connectType;
	}

	/**
	 * The object is stored, not copied; CXNETMultiRead clones it on each call, so later changes to
	 * it still take effect.
	 */
	public void setCxnetGetData(CxnetParser req) {
		getDataParser = req;
	}

	public Socket getDirectSocket() {
		return socket;
	}

	public void setPrintable(boolean printable) {
		this.printable = printable;
	}

	private String getSetting(String key, String def) {
		return getProperties().getProperty(key, def);
	}

	/**
	 * A missing settings file leaves the Properties empty so every caller's default applies; other
	 * load errors are printed or swallowed the same way.
	 */
	protected Properties getProperties() {
		if (settings == null) {
			settings = new Properties();
			try {
				String sss = System.getProperty("user.home");
				File f = new File(sss, ".creox2");
				FileInputStream in = new FileInputStream(f);
				try {
					settings.load(in);
				} finally {
					in.close();
				}
			} catch (FileNotFoundException fe) {
				// ignore
			} catch (IOException e) {
				System.err.println(e);
			} catch (Exception io_e) {
			}
		}
		return settings;
	}

	/**
	 * On HTTP, req doubles as the response, so the server reply overwrites it. An action ID of 1
	 * means failure, and the error ID is then read from the same object. If extracting either
	 * value throws, ok is still true and the write counts as a success. The timed path locks
	 * inside timedWriteRead; the untimed path locks requestUrls[kind] here.
	 */
	private boolean writeRequest(CxnetParser req, int kind) {
		if (_connectType.equals("HTTP")) {
			if (timeoutEnabled) {
				CxnetParser res = timedWriteRead(req, req, kind);
				if (res == null)
					return false;
				boolean ok = true;
				try {
					int actionid = res.getActionID();
					if (actionid == 1) {
						ok = false;
						if (printable) {
							LogUtils.println(new StringBuilder(String.valueOf(requestNames[kind])).append(": get error actionid from server").toString());
						}
						int errorid = req.getIntOptions();
						if ((errorid != 0) && (printable))
							LogUtils.println(new StringBuilder(String.valueOf(requestNames[kind])).append(": ")
									.append(CXSError.getErrorString(errorid)).toString());
						return false;
					}
					return true;
				} catch (Exception e) {
					if (printable)
						LogUtils.println(new StringBuilder(String.valueOf(requestNames[kind])).append(": unknown error when extract actionid/errorid, ").append(e).toString());
				}

				return ok;
			}

			synchronized (requestUrls[kind]) {
				CxnetParser res = httpWriteRead(req, req, kind);
				if (res == null)
					return false;
				boolean ok = true;
				try {
					int actionid = res.getActionID();
					if (actionid == 1) {
						ok = false;
						if (printable) {
							LogUtils.println(new StringBuilder(String.valueOf(requestNames[kind])).append(": get error actionid from server").toString());
						}
						int errorid = req.getIntOptions();
						if ((errorid != 0) && (printable))
							LogUtils.println(new StringBuilder(String.valueOf(requestNames[kind])).append(": ")
									.append(CXSError.getErrorString(errorid)).toString());
						return false;
					}
					return true;
				} catch (Exception e) {
					if (printable)
						LogUtils.println(new StringBuilder(String.valueOf(requestNames[kind])).append(": unknown error when extract actionid/errorid, ").append(e).toString());
				}
				return ok;
			}
		}

		if (_connectType.equals("DIRECT")) {
			// Same rule as CXNETWriteTalkback: up to mTryTimes attempts, reconnecting after each
			// IOException, and false if all of them fail.
			for (int i = 0; i < mTryTimes; i++)
				try {
					synchronized (outputStream) {
						req.Write(outputStream);
					}
					return true;
				} catch (IOException e) {
					if (mIsClosed)
						break;
					if (printable) {
						LogUtils.println("DWrite error - " + e.getMessage() + " try " + (i + 1));
					}

					try {
						inputStream.close();
						outputStream.close();
						this.socket.close();
						Thread.sleep(this.reconnectInterval);

						CXNETConnect();
					} catch (Exception e1) {
					}

				} catch (Exception e) {
					if (printable) {
						LogUtils.println("DWrite: Error - " + e.getMessage()+ ", return false");
					}
					return false;
				}

			return false;
		}
		// SOCKS makes a single attempt with no reconnect.
		if (_connectType.equals("SOCKS")) {
			try {
				req.Write(socksOutputStream);
				return true;
			} catch (Exception e) {
				if (printable)
					LogUtils.println("DWrite: Error - " + e.getMessage()
							+ ", return false");
			}
			return false;
		}
		if (printable)
			LogUtils.println("CXNETWrite: Error - unknown connection type, return false");
		return false;
	}

	/**
	 * Mode 2 reads from the held httpReadStream and sends nothing. Modes 0 and 1 open a new
	 * connection, write req, and close the output, which finishes the body before the response
	 * stream is opened. Any failure before the read closes and drops the held stream and yields
	 * null.
	 */
	private CxnetParser httpWriteRead(CxnetParser req, CxnetParser res, int kind) {
		DataInputStream input2server2 = null;
		DataOutputStream output2server = null;

		URLConnection requestUrlConnection = null;

		boolean requestSent = false;
		try {
			if (requestModes[kind] == kindRead) {
				input2server2 = httpReadStream;
			} else {
				requestUrlConnection = openRequestConnection(requestUrlObjects[kind]);
				output2server = new DataOutputStream(requestUrlConnection.getOutputStream());
				req.Write(output2server);
				output2server.close();
				output2server = null;
				input2server2 = new DataInputStream(requestUrlConnection.getInputStream());
			}
			requestSent = true;
		} catch (Exception e) {
			if (printable)
				LogUtils.println("httpWriteRead()-" + requestNames[kind] + ": " + e);
			if (httpReadStream != null)
				try {
					httpReadStream.close();
				} catch (Exception e1) {
				}
			httpReadStream = null;
			res = null;
		}

		if (requestSent) {
			try {
				res.Read(input2server2);
				// Only the first cookie is kept. Example: "SID=abc; Path=/" is stored as
				// "SID=abc".
				if ((!(skipProxy)) && (cookie == null) && (requestUrlConnection != null)) {
					String setCookie = requestUrlConnection.getHeaderField("Set-Cookie");
					if (setCookie != null) {
						int i1 = setCookie.indexOf(";");
						cookie = (i1 == -1) ? setCookie : setCookie.substring(0, i1);
					}
				}

				// Mode 1 (kind 5) replaces any older held stream with this response stream, so the
				// following kind-6 reads continue on it.
				if (requestModes[kind] == kindWriteBin) {
					if (httpReadStream != null)
						try {
							httpReadStream.close();
						} catch (Exception ignored) {
						}
					httpReadStream = input2server2;
				}
			} catch (Exception e) {
				res = null;
				if (printable)
					LogUtils.println(new StringBuilder(String.valueOf(requestNames[kind])).append(":")
							.append(" warning").append(e).append(", ignored")
							.toString());
				if (httpReadStream != null)
					try {
						httpReadStream.close();
					} catch (Exception ignored) {
					} finally {
						httpReadStream = null;
					}

			}
		}

		if (output2server != null)
			try {
				output2server.close();
			} catch (Exception ignored) {
			}
		// A failed start or continued multi-read also discards the held stream, forcing the next
		// CXNETMultiRead to begin again with kind 5.
		if (res == null) {
			if ((requestModes[kind] == kindWriteBin)
					|| (requestModes[kind] == kindRead))
				if (httpReadStream != null) {
					try {
						httpReadStream.close();
					} catch (Exception ignored) {
					}
					httpReadStream = null;
				}
		}
		// Only mode 0 closes its input; in mode 1 the input is now httpReadStream, and mode 2
		// borrowed it.
		try {
			if ((input2server2 != null) && (requestModes[kind] == 0))
				input2server2.close();

		} catch (Exception ignored) {
		}

		return res;
	}

	/**
	 * The base timeout is 5000 ms, or 15000 ms for multi-read kinds 5 and 6, and it is tripled
	 * when the request's getDl exceeds 40000. Example: a 50000 kind-6 request gets 45000 ms. With
	 * the bound of 1 the loop makes exactly one attempt. An InterruptedException is logged as a
	 * timeout and counted, and then null is returned.
	 */
	private CxnetParser timedWriteRead(CxnetParser req, CxnetParser res, int kind) {
		CxnetParser res2 = null;
		synchronized (requestUrls[kind]) {
			this.attemptCounts[kind] += 1;
			int timeout = 5000;
			if ((kind == 5) || (kind == 6))
				timeout = 15000;
			try {
				if (req.getDl() > 40000)
					timeout *= 3;
			} catch (Exception ignored) {
			}

			boolean failed = true;
			for (int i = 1; (failed == true) && (i <= 1); i++) {
				try {
					WriteReadTask wrtask = new WriteReadTask(req, res, kind);
					res2 = (CxnetParser) wrtask.start(timeout);
					failed = false;
				} catch (InterruptedException e) {
					if (i < 1) {
						try {
							Thread.sleep(1000L);
						} catch (Exception ignored) {
						}

						continue;
					}

					if (printable) {
						LogUtils.println(requestNames[kind] + ": " + e
								+ ", can't be fullfilled in " + timeout
								+ "(ms), timeout!");
					}
					this.timeoutCounts[kind] += 1;
					if (printable)
						LogUtils.println(requestNames[kind]
						                              + ": Probably there are already "
						                              + this.timeoutCounts[kind]
						                                                   + " socket attempts running for "
						                                                   + requestNames[kind]);
					break;
				} catch (Exception e) {
					if (printable)
						LogUtils.println(requestNames[kind] + ": " + e);
					break;
				}
			}
		}

		return res2;
	}

	/**
	 * BASIC sends authHeader under a header name chosen by whether the servlet URL contains
	 * "https"; DIGEST adds nothing.
	 */
	private URLConnection openRequestConnection(URL url) throws Exception {
		URLConnection urlConnection = url.openConnection();

		if (_authType.equals("BASIC")) {
			if (proxyUrl.indexOf("https") != -1)
				urlConnection.setRequestProperty("Https-Proxy-Authorization",
						authHeader);
			else
				urlConnection.setRequestProperty("Proxy-Authorization",
						authHeader);
		} else if (_authType.equals("DIGEST")) {
		}

		// With an SSL context, setSSLContext is invoked reflectively and the method is forced to
		// POST. Without one, setDoOutput(true) makes HttpURLConnection send a POST once
		// httpWriteRead asks for the output stream.
		if (sslContext != null) {
			// The reflection handles are static and filled once per process; each connection
			// passes its own sslContext.
			if ((httpsConnectionClass == null) || (sslContextClass == null)) {
				try {
					httpsConnectionClass = Class
					.forName("iaik.protocol.https.HttpsURLConnection");
					sslContextClass = Class
					.forName("iaik.security.ssl.SSLContext");

					setSslContextParamTypes[0] = sslContextClass;
					setSslContextMethod = httpsConnectionClass.getMethod(
							"setSSLContext", setSslContextParamTypes);
				} catch (Exception e) {
					throw new Exception(
							"Cannot load HttpsURLConnection/SSLContext module");
				}

			}

			setSslContextMethod.invoke(urlConnection, new Object[] {sslContext});
			((HttpURLConnection) urlConnection).setRequestMethod("POST");
		}

		urlConnection.setRequestProperty("Content-Type",
		"application/octet-stream");
		urlConnection.setRequestProperty("Pragma", "no-cache");
		urlConnection.setRequestProperty("Cache-Control", "no-cache");
		urlConnection.setRequestProperty("Connection", "Keep-Alive");
		// The cookie is sent only after httpWriteRead has captured it.
		if (cookie != null) {
			urlConnection.setRequestProperty("Cookie", cookie);
		}
		// Both directions are needed because httpWriteRead writes the body and then reads the
		// reply on the same connection.
		urlConnection.setDoOutput(true);
		urlConnection.setDoInput(true);
		urlConnection.setUseCaches(false);
		urlConnection.setDefaultUseCaches(false);
		urlConnection.setAllowUserInteraction(false);
		return urlConnection;
	}

	/**
	 * Makes up to tryTimes attempts. An InterruptedException pauses and retries, except on the
	 * last attempt, where it is rethrown; any other exception is rethrown at once. DIRECT replaces
	 * socket and both streams and marks the object connected. HTTP only opens and releases a probe
	 * connection.
	 */
	private void establishConnection(int tryTimes, int timeout, int pause)
	throws Exception {
		boolean doneflag = false;

		for (int i = 1; (!(doneflag)) && (i <= tryTimes); i++) {
			TimedURLConnection turlConnection = null;
			try {
				if (this._connectType.equals("DIRECT"))
				{
					TimedSocket tsocket = new TimedSocket(host, port, isHttps);
					socket = (Socket) tsocket.start(timeout);

					inputStream =
						new DataInputStream(new BufferedInputStream(socket.getInputStream()));
					outputStream =
						new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
					_isConnected = true;
				} else if (_connectType.equals("HTTP")) {
					String sessionID = String.valueOf(random.nextInt());
					URL url = new URL(proxyUrl);

					turlConnection = new TimedURLConnection(url, _authType,
							authHeader, sslContext);

					URLConnection urlConnection = (URLConnection) turlConnection.start(timeout);
					turlConnection.setIsReturned(true);
				}
				doneflag = true;
			} catch (InterruptedException e) {
				if (turlConnection != null) {
					turlConnection.setIsReturned(true);
				}

				if (i < tryTimes) {
					try {
						Thread.sleep(pause);
					} catch (Exception ignored) {
					}
				} else {
					if (printable) {
						LogUtils.println(new StringBuilder("CXNETConnection: ").append(e).append(" application timeout interrupts underlying blocking URLConnection establishment").toString());
					}
					throw e;
				}
			} catch (Exception e) {
				if (turlConnection != null) {
					turlConnection.setIsReturned(true);
				}
				if (printable) {
					LogUtils.println(new StringBuilder("CXNETConnection: ").append(e).append(" as establishing socket/URLConnection connection").toString());
				}
				throw e;
			}
		}
	}

	/**
	 * Lets TimeoutHandler run one httpWriteRead, with the request kind as its mode, under the
	 * deadline passed to start.
	 */
	private class WriteReadTask extends TimeoutHandler {
		private CxnetParser request;

		private CxnetParser response;

		private int mode;

		public WriteReadTask(CxnetParser request, CxnetParser response, int mode) {
			this.request = request;
			this.response = response;
			this.mode = mode;
		}

		@Override
		public Object execute() throws Exception {
			return CXNETConnection.this.httpWriteRead(this.request,
					this.response, this.mode);
		}
	}
}
