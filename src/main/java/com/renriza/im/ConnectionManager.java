package com.renriza.im;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.sysalor.cxs.net.CXC_CommandItem;
import com.sysalor.cxs.net.CXSConnection;
import com.sysalor.cxs.util.ByteBuffer;
import com.renriza.mobilesdk.AuthenticationManager;
import com.renriza.mobilesdk.DeviceInfo;
import com.renriza.mobilesdk.DevicesHelper;
import com.renriza.mobilesdk.DevicesManager;
import com.renriza.mobilesdk.LogUtils;
import com.renriza.mobilesdk.SdkConfig;
import com.renriza.util.MyStaticObject;
import com.renriza.util.RenrizaCookieManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Direct Interface to server connection, managing login/sending commands and hearing back from server about said commands
 * <p/>
 * Implements Runnable; the refresh thread runs its event loop once signed in
 */
public class ConnectionManager implements Runnable {
    private static ConnectionManager instance;
    /**
     * Tracks the connection with the server
     */
    private CXSConnection connection = null;
    /**
     * Default server address if none are set
     */
    private String serverHost = "stage1-server.renriza.com";

    /**
     * Default server port if none are set
     */
    private String serverPort = "4104";
    /**
     * Default server secure port if none are set
     */
    private String sslPort = "5104";
    private String userName = null;


    private volatile boolean connected = false;

    private CommandListener commandListener = null;
    private ReloginTask session;

    private long lastKeepAliveTime = 0;
    private String buddyListString = null;
    private String msgListString = null;
    private String myDevListString = null;
    private String p2pHost = null;
    private String p2pHostSecondary = null;
    private int p2pPort = -1;
    private int p2pPortSecondary = -1;
    private int p2pSslPort = -1;
    private int p2pSslPortSecondary = -1;
    private int videoRelay = 5;
    private int failureCount = 0;
    /**
     * Basic information about the devices that are being streamed to
     * @see com.renriza.mobilesdk.DeviceInfo
     */
    protected Hashtable<String, DeviceInfo> mVideoDeviceInfoMap = new Hashtable<String, DeviceInfo>();
    private boolean premiumUser = false;

    private String password;

    private String loginToken;

    private Thread refreshThread = null;
    private Thread keepAliveThread = null;
    private String loginFailMsg = "";
    private String globalIP = "";

    /**
     * Retrieves the singleton instance of ConnectionManager
     * @return The currently initialized instance of ConnectionManager (or NULL if it was never initialized)
     * @see #init()
     */
    public static ConnectionManager getInstance() {
        // Returns null until init() has been called.
        return instance;
    }

    /**
     * Initializes the ConnectionManager singleton object.
     * @see #getInstance()
     */
    public static void init() {
        // Each call replaces the singleton. The previous instance is not signed out.
        instance = new ConnectionManager();
    }

    /**
     * Default constructor, only used internally. Loads the server preferences from phone...
     */
    private ConnectionManager() {
        loadServerPreferences();
    }

    /**
     * Set the listener for commands
     * @param listener
     */
    public void setCommandListener(CommandListener listener) {
        commandListener = listener;
    }

    /**
     * Sign in with the given email and password information, then launch the network listeners and ReloginTask when complete!
     *
     * @param host     the desired server hostname
     * @param userName The email used to login
     * @param password The passward for the owner of the email used
     * @param loginListener notified when the login succeeds or fails
     */
    public void signIn(String host, String userName, String password, final AuthenticationManager.OnLoginFinishedListener loginListener) {
        // The given host overrides whatever loadServerPreferences read.
        this.serverHost = host;
        this.userName = userName;
        this.password = password;
        // Cleared so applyLoginProperties does not swap userName for a stale token.
        this.loginToken = null;

        new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... params) {
                return loginInBackground(params);
            }

            protected Integer loginInBackground(Void... arg0) {
                int responseCode;
                responseCode = loginWithRedirects();
                return responseCode;
            }

            @Override
            protected void onPostExecute(Integer result) {
                handleLoginResult(result);
            }

            protected void handleLoginResult(Integer responseCode) {
                LogUtils.println("===== login responseCode: " + responseCode);
                if (responseCode == 0) { // Login Success
                    DevicesManager.DeviceUpdateListener deviceUpdateListener = null;
                    DevicesManager.DeviceListChangeListener deviceListChangeListener = null;
                    DevicesManager.DeviceListListener deviceListListener = null;

                    if (DevicesManager.getInstance() != null) {
                        deviceUpdateListener = DevicesManager.getInstance().getDeviceUpdateListener();
                        deviceListChangeListener = DevicesManager.getInstance().getDeviceListChangeListener();
                        deviceListListener = DevicesManager.getInstance().getDeviceListListener();
                    }

                    // DevicesManager is rebuilt on every successful login, but any listeners
                    // registered on the previous instance are carried over.
                    DevicesManager.init(deviceUpdateListener, deviceListChangeListener);
                    DevicesManager.getInstance().setDeviceListListener(deviceListListener);

                    // Must be set before anything that sends commands or starts the loops.
                    // sendCmd, run() and the keep-alive thread all do nothing or exit while it is
                    // false.
                    connected = true;

                    ContactManager.getInstance().login(ConnectionManager.this);

                    RenrizaCookieManager.enableCookieForWebView();
                    RenrizaCookieManager.setSessionCookieForWebView();

                    if (loginListener != null) {
                        loginListener.onLoginSucceeded();
                    }

                    new DevicesHelper().retrieveDeviceList();

                    // The relogin session exists only after a successful login, so relogin() does
                    // nothing until then.
                    session = new ReloginTask(ConnectionManager.this.userName, ConnectionManager.this.password, serverHost);
                } else {
                    connected = false;
                    if (loginListener != null) {
                        loginListener.onLoginFailed(responseCode);
                    }
                }
            }
        }.execute();
    }

    public void relogin() {
        // No session exists before a successful login or after signOut, so this is a no-op then.
        if (session == null) {
            return;
        }
        session.attemptSignIn();
    }


    /**
     * Initiate a separate thread for waiting in connected mode
     */
    public void startRefreshWait() {
        // Waits up to 500 ms for the previous refresh thread to notice connected is false. If it
        // has not ended, it keeps running alongside the new one.
        if (refreshThread != null) {
            try {
                refreshThread.join(500);
            } catch (InterruptedException e) {
            }
            refreshThread = null;
        }

        refreshThread = new Thread(this, "ConnMgrRefreshThread");
        refreshThread.start();
    }

    public void startKeepAliveThread() {
        // Start the keep alive thread
        if (keepAliveThread != null) {
            // Same bounded wait as for the refresh thread. A thread still alive after 500 ms is
            // orphaned, not stopped.
            try {
                keepAliveThread.join(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            keepAliveThread = null;
        }
        keepAliveThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (connected) {
                    long time2 = System.currentTimeMillis();
                    long time1 = lastKeepAliveTime;
                    LogUtils.println("ConnectManager curent: " + time2 + "    time:" + time1);
                    sendKeepSocketAlive(1);
                    LogUtils.println("ConnectManager keepalive");
                    lastKeepAliveTime = time2;

                    try {
                        // Sleep for 35 seconds (sleep slice by 100 ms and check for connected flag to see if it should exit early)
                        for (int t = 0; connected && t < 350; ++t) {
                            Thread.sleep(100);
                        }
                    } catch (InterruptedException e) {
                        LogUtils.println("ConnectionManager Thread got interruptted");
                        e.printStackTrace();
                    }

                }
            }
        }, "KeepAliveThread");
        keepAliveThread.start();
    }

    public boolean signOut() {
        // Cleared first, so the keep-alive and refresh loops see it and can end before the joins
        // below wait on them.
        connected = false;
        if (session != null) {
            session.cancel();
            session = null;
        }

        // Stop the keep alive thread
        if (keepAliveThread != null) {
            // Waits at most 500 ms. A thread still running after that is not stopped; only the
            // reference is dropped.
            try {
                keepAliveThread.join(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            keepAliveThread = null;
        }

        if (refreshThread != null) {
            try {
                refreshThread.join(500);
            } catch (InterruptedException e) {
            }
            refreshThread = null;
        }

        // Logout comes after the loops are told to stop, so they are not left polling a logged-out
        // connection.
        if (connection != null) {
            connection.logout();
        }

        return true;
    }


    /**
     * Send some kind of cmd to the server with the given data
     */
    public boolean sendCmd(final String cmd, final String data) {
        if (connected) {
            if (Looper.getMainLooper().equals(Looper.myLooper())) {
                LogUtils.println("===== in main thread");
            } else {
                LogUtils.println("===== NOT in main thread");
            }

            // The send runs off the caller's thread. A true result means the command was queued
            // while connected, not that the server received it.
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... params) {
                    return sendInBackground(params);
                }

                protected Void sendInBackground(Void... arg0) {
                    if (connection != null) {
                        connection.sendCmd(cmd, data);
                    }
                    return null;
                }
            }.execute();

            LogUtils.println("======= after sendCmd AsyncTask");
            return true;
        }
        return false;
    }

    /**
     * Perform a video refresh in connected mode
     * @return the vector of received CXC_CommandItem
     */
    public Vector<CXC_CommandItem> sendVideoRefreshWait() {
        if (connected && connection != null) {
            // Runs on the caller's thread and returns the reply items directly. The result is null
            // when not connected.
            return connection.sendCmd("refresh_video", null);
        } else {
            return null;
        }
    }

    /**
     * Perform and audio refresh in connected mode
     * @return the vector of received CXC_CommandItem
     */
    public Vector<CXC_CommandItem> sendAudioRefreshWait() {
        if (connected && connection != null) {
            return connection.sendCmd("refresh_audio", null);
        } else {
            return null;
        }
    }

    /**
     * Event loop for handling incoming data while connected
     */
    @Override
    public void run() {
        LogUtils.println("======== in run() of ConnectionManager;    m_isConnected=" + connected);

        // Sends one refresh_wait at a time and handles each reply before issuing the next. An
        // exception counts as a failure and the loop continues while connected.
        while (connected) {
            try {
                Vector<CXC_CommandItem> items = connection.sendCmd("refresh_wait", null);
                handleRefreshResult(items);
            } catch (Exception ex) {
                ex.printStackTrace();
                recordFailure();
            }
            try {
                // Wait 100 ms per consecutive failure, up to the 35 second keep-alive interval.
                for (int t = 0; connected && t < failureCount && t < 350; ++t) {
                    Thread.sleep(100);
                }
            } catch (InterruptedException e) {
            }
        }
        LogUtils.println("ConnMgr::run() - ended");
    }

    public boolean isConnected() {
        return connected;
    }

    /**
     * Setup the connection to the server over the normal or the SSL port depending on the amount of security desired
     * @param secured true for USE secure port, false to use unsecure port
     * @return true if a connection was established
     */
    private boolean setupComm(boolean secured) {
        // Every call replaces the connection object, dropping any previous one.
        connection = null;
        connection = new CXSConnection(200);
        connection.setClientAppName("pluto");

        String strUrl = "";

        // loginWithRedirects always passes true, so logins go to sslPort even after a plain
        // redirect changes serverPort.
        if (secured) {
            // Use SSL
            connection.setSecurity("CX_SECURITY_SSL");
            strUrl = "https://" + serverHost + ":" + sslPort + "/cxs/servlet/com.sysalor.cxs.server.CXSHubDIM";
        } else {
            // Use Normal Port
            strUrl = "http://" + serverHost + ":" + serverPort + "/cxs/servlet/com.sysalor.cxs.server.CXSHubDIM";
        }

        connection.setClientVersion("1.3.0");
        int iRet = connection.setComm(strUrl, null, null);

        // Zero from setComm means the channel was set up; any other value is a failure.
        return (iRet == 0);
    }

    /**
     * Performs a login with redirects to the appropriate data center
     * @return 0 on success, otherwise the server's error code or -1
     */
    private int loginWithRedirects()
    {
        boolean bLoopAgain = true;

        failureCount = 0;
        int responseCode =-1;

        loginFailMsg = "";

        try
        {
            // Each pass builds a new SSL connection and tries to log in. A plain redirect or a
            // data-centre switch loops again against the new host. A NAK, a success, or a failed
            // setComm ends the loop.
            while (bLoopAgain) {
                if (setupComm(true)) {
                    LogUtils.println("setComm ok");

                    Properties loginResponse = connection.loginIm(userName, password, 0, loginToken, null, null);
                    LogUtils.println(loginResponse.toString());
                    if (loginResponse.containsKey("NAK")) { // Login Failed
                        try{
                            // If ERROR_CODE is missing or is not an Integer, responseCode stays
                            // -1, so callers still see a failure.
                            responseCode = ((Integer) loginResponse.get("ERROR_CODE")).intValue();
                        }catch(Exception e){}

                        bLoopAgain = false;
                        LogUtils.println("NAK loginIm");
                    } else if (loginResponse.containsKey("1")) { // Redirect
                        LogUtils.println("-------------- Got Redirect -----------");

                        String strHost = loginResponse.getProperty("1");
                        StringTokenizer st = new StringTokenizer(strHost, ":");

                        // A redirect value is read as "host:port", for example "im2.example:4104".
                        // Fewer than two tokens leaves serverHost and serverPort as they were.
                        if (st.countTokens() >= 2) {
                            String originalHostName = serverHost;
                            serverHost = st.nextToken();
                            serverPort = st.nextToken();
                            if (originalHostName != null) {
                                if (!originalHostName.equals(serverHost)) {
                                    // The new host is mapped back to the one it replaced only when
                                    // the name actually changed.
                                    MyStaticObject.mapRedirectHostToOriginal(serverHost, originalHostName);
                                }
                            }
                            LogUtils.println("Redirecthostport = " + serverHost + ":" + serverPort);

                        }

                        bLoopAgain = true;
                    } else if (loginResponse.containsKey("SWITCH_DATACENTER")) {
                        LogUtils.println("-------------- Got Data Center Redirect -----------");

                        serverHost = loginResponse.getProperty("host");
                        serverPort = loginResponse.getProperty("port");
                        sslPort = loginResponse.getProperty("sslPort");

                        // The switch is persisted, so loadServerPreferences starts from the new
                        // data centre next time.
                        saveServerPreferences();

                        bLoopAgain = true;
                    } else { // Login Success
                        LogUtils.println("loginIm successful");

                        applyLoginProperties(loginResponse);
                        ServerManager.parseServerProperties(loginResponse);
                        bLoopAgain = false;
                        // Zero is the only success value; handleLoginResult tests for exactly 0.
                        responseCode = 0;
                    }
                } else {
                    LogUtils.println("setComm failed ");
                    bLoopAgain = false;
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return responseCode;
    }


    /**
     * Load the server preferences from the phone
     */
    private void loadServerPreferences() {
        LogUtils.println("---------------- Loading server preferences -----------------  m_serverhost=" + serverHost + "\n  m_serverport" + serverPort + "\n  mServerSSLPort=" + sslPort);
        // With no app context the field defaults stay in place. Otherwise the stored values, or
        // their own defaults, replace them.
        if (SdkConfig.getAppContext() == null) {
            return;
        }

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SdkConfig.getAppContext());
        if (prefs != null) {
            serverHost = prefs.getString("settings_server", "server.renriza.com");
            serverPort = prefs.getString("settings_port", "4104");
            sslPort = prefs.getString("settings_SSL_port", "5104");
        }
    }


    /**
     * Save the server preferences to the phone
     */
    private void saveServerPreferences() {
        LogUtils.println("  m_serverhost=" + serverHost + "\n  m_serverport" + serverPort + "\n  mServerSSLPort=" + sslPort);
        if (SdkConfig.getAppContext() == null) {
            return;
        }

        Context context = SdkConfig.getAppContext();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("settings_server", serverHost);
            editor.putString("settings_port", serverPort);
            editor.putString("settings_SSL_port", sslPort);
            // commit() writes synchronously, so the new host is stored before the login loop
            // retries.
            editor.commit();
        }
    }


    private void handleRefreshResult(Vector<CXC_CommandItem> items) {
        String rt = "";
        try {

            if (items == null) {
                recordFailure();
                return;
            }

            Enumeration<CXC_CommandItem> enm = items.elements();
            // The first item must be an ACK. An empty reply, a null item or a first item other
            // than ACK counts as one failure, and the rest of the reply is ignored.
            if (enm.hasMoreElements()) {
                CXC_CommandItem item = enm.nextElement();
                if ((item == null) || !item.toString().equals("ACK")) {
                    recordFailure();
                    return;
                }

                // Any acknowledged reply clears the failure run, even if it carries no commands.
                resetFailureCount();

                while (enm.hasMoreElements()) {
                    item = enm.nextElement();
                    // type 1 is a text command, type 2 is binary data
                    if (item.getType() == 1) {
                        rt = item.toString();
                        // Text items look like "cmd|id|rest…". The listener gets the tokenizer
                        // positioned after the id, plus the raw text.
                        StringTokenizer st2 = new StringTokenizer(rt, "|");

                        if (st2.hasMoreTokens()) {
                            String cmd = st2.nextToken();

                            // A command with no id field is dropped without notice.
                            if (st2.hasMoreTokens()) {
                                String id2 = st2.nextToken().trim();
                                if(commandListener != null) {
                                    commandListener.parseCmdData(cmd, id2, st2, rt);
                                }
                            }
                        }
                    } else if (item.getType() == 2 && commandListener != null) {
                        byte[] dataBuf = item.getDataBuf();

                        ByteBuffer b = new ByteBuffer(dataBuf);

                        commandListener.parseBinaryData(b);
                    }
                }
            } else {
                recordFailure();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Attempt to set up the data communication channel over a video communication channel.
     * @param lookupKey devices lookupkey
     * @param args optional arguments
     * @return true if connection succeeded and data channel is now established
     * @see com.sysalor.cxs.net.CXSConnection#setCommVideo(boolean, String, String)
     */
    public boolean setCommVideo(String lookupKey, String args) {

        try {
            if (connected) {
                boolean status = connection.hasVideoConnection();
                // The existing-connection flag is passed through so the connection can decide
                // whether to reuse its video link. A zero result is success.
                if (connection.setCommVideo(status, lookupKey, args) == 0) {
                    return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Delete the current data communication channel over a video communication channel
     * @param delLocalIm passed on to the connection when stopping the video connection
     */
    public void deleteCommVideo(boolean delLocalIm) {
        try {
            // Any exception, including one from a null connection, is swallowed.
            connection.stopVideoConnection(delLocalIm);
        } catch (Exception e) {
            ;
        }
    }

    /**
     * Attempt to set up the data communication channel over a audio communication channel.
     * @param lookupKey devices lookupkey
     * @param args optional arguments
     * @return true if connection succeeded and data channel is now established
     * @see com.sysalor.cxs.net.CXSConnection#setCommAudio(boolean, String, String)
     */
    public boolean setCommAudio(String lookupKey, String args) {
        try {
            if (connected) {
                boolean status = connection.hasAudioConnection();
                // Same pattern as setCommVideo, using the audio link state.
                if (connection.setCommAudio(status, lookupKey, args) == 0) {
                        return true;
                }
            }
        } catch (Exception e) {
        }

        return false;
    }

    /**
     * Delete the current data communication channel over a audio communication channel
     * @param delLocalIm passed on to the connection when stopping the audio connection
     */
    public void deleteCommAudio(boolean delLocalIm) {
        try {
            connection.stopAudioConnection(delLocalIm);
        } catch (Exception e) {
            ;
        }
    }

    public void sendKeepSocketAlive(int type) {
        try {
            // Errors are ignored, so the keep-alive loop keeps running even if a send fails.
            connection.sendKeepSocketAlive(type);
        } catch (Exception e) {


        }

    }

    public String getBuddyListString() {
        return buddyListString;
    }


    public String getMsgListString() {
        return msgListString;
    }


    public String getMyDevListString() {
        return myDevListString;
    }


    public String getP2PHost(boolean first) {
        if (first) {
            return p2pHost;
        } else {
            return p2pHostSecondary;
        }
    }

    public int getP2PHostPort(boolean first, boolean nonSsl) {
        if (first) {
            if (nonSsl) {
                return p2pPort;
            } else {
                return p2pSslPort;
            }
        } else {
            if (nonSsl) {
                return p2pPortSecondary;
            } else {
                return p2pSslPortSecondary;
            }
        }
    }


    public int getVideoRelay() {
        return videoRelay;
    }

    private void setVideoRelay(int relay) {
        this.videoRelay = relay;
    }

    /**
     * Any attribute other than "BTHome" falls back to a relay value of 5. A null attr throws here.
     */
    public void setPartnerAttribute(String attr) {
        if (attr.equals("BTHome")) {
            setVideoRelay(15);
        } else {
            setVideoRelay(5);
        }
    }

    public boolean isPremiumUser() {
        return premiumUser;
    }


    private void recordFailure() {
        failureCount++;
    }

    private void resetFailureCount() {
        failureCount = 0;
    }

    /**
     * Parses the properties of a login command and sets the appropriate local variables based on those properties
     * @param properties the login properties
     * @return true if the user is allowed to stay signed in
     */
    private boolean applyLoginProperties(Properties properties) {
        // Each list string is null when the login reply lacks its key.
        buddyListString = properties.getProperty("buddy-list");
        msgListString = properties.getProperty("msg-list");
        myDevListString = properties.getProperty("self-list");
        boolean canWeStayed = true;
        String properUsername = userName;

        if (properties.containsKey("renriza-login")) {
            final String renrizaUsername = properties.getProperty("renriza-login");
            // The renriza-login value replaces the entered name only when it is non-empty.
            if (renrizaUsername != null && !renrizaUsername.equals("")) {
                properUsername = renrizaUsername;
            }
        }

        AuthenticationManager.getInstance().parseCurrentUser(userName, password, properUsername, userName);

        if (properties.containsKey("p2p-host")) {
            String p2pHosts = properties.getProperty("p2p-host");
            // p2p-host is a comma list of up to two "host:port:sslPort" entries. For example,
            // "a:4000:4001,b:4002:4003" sets p2pHost a, 4000, 4001 and p2pHostSecondary b, 4002,
            // 4003. Entries past the second are ignored.
            StringTokenizer st = new StringTokenizer(p2pHosts, ",");

            if (st != null && st.hasMoreTokens())            // First Host
            {
                String host = st.nextToken();
                StringTokenizer ht = new StringTokenizer(host, ":");

                if (ht != null && ht.hasMoreTokens()) {
                    p2pHost = ht.nextToken();
                    if (ht.hasMoreTokens()) {
                        try {
                            // If the plain port does not parse, p2pPort becomes -1, the SSL port
                            // is not read, and p2pSslPort keeps its previous value.
                            p2pPort = Integer.parseInt(ht.nextToken());
                            if (ht.hasMoreTokens()) {
                                try {
                                    p2pSslPort = Integer.parseInt(ht.nextToken());
                                } catch (Exception e) {
                                    p2pSslPort = -1;
                                }
                            }
                        } catch (Exception e) {
                            p2pPort = -1;
                        }
                    }
                }
            }

            if (st != null && st.hasMoreTokens())            // Second Host
            {
                String host = st.nextToken();
                StringTokenizer ht = new StringTokenizer(host, ":");

                if (ht != null && ht.hasMoreTokens()) {
                    p2pHostSecondary = ht.nextToken();
                    if (ht.hasMoreTokens()) {
                        try {
                            // Same rule for the second entry: a bad plain port sets -1 and leaves
                            // p2pSslPortSecondary unchanged.
                            p2pPortSecondary = Integer.parseInt(ht.nextToken());
                            if (ht.hasMoreTokens()) {
                                try {
                                    p2pSslPortSecondary = Integer.parseInt(ht.nextToken());
                                } catch (Exception e) {
                                    p2pSslPortSecondary = -1;
                                }
                            }
                        } catch (Exception e) {
                            p2pPortSecondary = -1;
                        }
                    }
                }
            }
        } else if (properties.containsKey("udp-host"))
        {
            // Used only when p2p-host is absent. Any appended ":port" is stripped, and both
            // primary ports are reset to -1.
            p2pHost = properties.getProperty("udp-host");
            if (p2pHost != null && p2pHost.length() > 0) {
                StringTokenizer ht = new StringTokenizer(p2pHost, ":");

                if (ht != null && ht.hasMoreTokens()) {
                    p2pHost = ht.nextToken();                // A port Number has been appended
                }

                p2pPort = -1;
                p2pSslPort = -1;
            }
        }

        // A missing user-type defaults to "0"; only exactly "1" marks a premium user.
        String sUserType = properties.getProperty("user-type", "0");
        premiumUser = sUserType.equals("1");

        if (properties.containsKey("u_s")) {
            // A missing or unparsable u_s is treated as 1, which allows the session. Only -1 and
            // -2 refuse it.
            int us = 1;
            try {
                us = Integer.parseInt(properties.getProperty("u_s"));
            } catch (Exception e) {
                ;
            }

            if (us == -2)
            {
                canWeStayed = false;
                loginFailMsg = "Please upgrade your Renriza client version." ;

            } else if (us == -1)
            {
                canWeStayed = false;
                loginFailMsg = "Please upgrade your Renriza client version.";
            }
        }

        if (properties.containsKey("global-ip")) {
            final String globalIpAngain = properties.getProperty("global-ip");
            setGlobalIP(globalIpAngain);
        }
        // When a login token is set and the session is allowed, the token replaces userName.
        // signIn clears the token, so this applies only if it is set elsewhere.
        if(canWeStayed){
            if (loginToken != null) {
                userName = loginToken;
            }
        }

        return canWeStayed;
    }

    public String getLoginFailMsg(){
        return loginFailMsg;
    }


    /**
     * Send video data over the connection
     * @param b byte buffer
     * @param sessionId session id
     * @param mediaSessionId media session id
     * @return true if data was sent successfully
     */
    public boolean sendVideoData(ByteBuffer b, String sessionId, String mediaSessionId) {
        if (connection == null) {
            return false;
        }

        // Sends only the written part of the buffer, from offset 0 up to the write cursor.
        return connection.sendVideoData(b.getBuffer(), 0, b.getWriteCursor(), sessionId, mediaSessionId);
    }

    /**
     * Send talkback data over the connection
     * @param data byte data
     * @param length length of data byte array
     * @return true if data was sent successfully
     */
    public boolean sendTalkbackData(byte[] data, int length) {
        if (connection == null) {
            return false;
        }

        return connection.sendTalkbackData(data, 0, length);
    }

    /**
     *  pushes device to server for recording cameras
     * @param deviceId device id
     * @param lookupKey look up key
     * @param category category
     * @param name name, defaults to the device id
     * @param alias alias, defaults to the name
     * @param model model
     * @return always true
     */
    public boolean addAndroidCameraDevice(String deviceId, String lookupKey, String category, String name, String alias, String model) {
        String ss;
        if (name == null) {
            name = deviceId;
        }
        if (alias == null) {
            alias = name;
        }

        // Pipe-separated fields with a trailing pipe. A null lookupKey, category or model is sent
        // as the text "null", and a value containing "|" would shift later fields.
        ss = "device-add|"
                + deviceId + "|"
                + lookupKey + "|"
                + category + "|"
                + model + "|"
                + name + "|"
                + alias + "|";
        // Sent synchronously on the caller's thread, without the connected check that sendCmd
        // applies.
        connection.sendCmd(ss, null);

        return true;  // defaults to success
    }

    public String getGlobalIP() {
        return globalIP;
    }


    public void setGlobalIP(String globalIP) {
        this.globalIP = globalIP;
    }

}
