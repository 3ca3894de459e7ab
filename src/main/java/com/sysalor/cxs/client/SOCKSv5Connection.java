/*
 * Holds SOCKS protocol constants (versions, authentication methods, commands, address types and
 * reply codes) along with the state of one connection: a socket, its two data streams and a
 * connected flag. The flag gates every accessor. While it is false, the stream getters throw
 * NoConnectException and the address and port getters return null or -1. SOCKSv5Close clears the
 * flag and then closes the streams and the socket.
 */
package com.sysalor.cxs.client;

import com.sysalor.cxs.util.NoConnectException;
import com.sysalor.cxs.util.NotAllowedException;
import com.renriza.mobilesdk.LogUtils;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.UnknownHostException;

public class SOCKSv5Connection {

	public static final byte VER5 = (byte) 5;
	public static final byte VER4 = (byte) 4;
	 
	public static final byte NO_AUTH = (byte) 0;
	public static final byte GSS_AUTH = (byte) 1;
	public static final byte PLAIN_AUTH = (byte) 2;
	/**
	 * Indexed by the authentication method byte, so AUTHS[PLAIN_AUTH] is AUTHS[2], which is
	 * "PLAIN_AUTH".
	 */
	public static final String[] AUTHS = { "NO_AUTH", "GSS_AUTH", "PLAIN_AUTH"};
	
	public static final byte CMD_CONNECT = (byte) 0x01;
	public static final byte CMD_BIND = (byte) 0x02;
	public static final byte CMD_UDP_ASSOCIATE = (byte) 0x03;
	
	public static final byte IPV4_ADDR = (byte) 0x01;
	public static final byte DOMAIN_NAME = (byte) 0x03;
	public static final byte IPV6_ADDR = (byte) 0x04;
	/**
	 * Indexed by the address type byte, with "n/a" filling slots 0 and 2, so ATYPS[DOMAIN_NAME] is
	 * ATYPS[3], which is "DOMAIN_NAME".
	 */
	public static final String[] ATYPS = { "n/a", "IPV4_ADDR", "n/a", "DOMAIN_NAME", "IPV6_ADDR" };
	
	/**
	 * Indexed by the reply codes SUCCESS through ADDRTYPE_NOT_SUPPORTED (0 to 8); for example,
	 * MESSAGES[CONNECTION_REFUSED] is MESSAGES[5], which is "connection refused".
	 */
	public static final String[] MESSAGES = {"succeeded",
			"general SOCKS server failure",
			"connection not allowed by ruleset",
			"network unreachable", "host unreachable",
			"connection refused",
			"TTL expired",
			"command not supported",
			"address type not supported" };

	public static final byte SUCCESS = (byte) 0;
	public static final byte FAILURE = (byte) 1;
	public static final byte NOT_ALLOWED = (byte) 2;
	public static final byte NET_UNREACHABLE = (byte) 3;
	public static final byte HOST_UNREACHABLE = (byte) 4;
	public static final byte CONNECTION_REFUSED = (byte) 5;
	public static final byte TTL_EXPIRED = (byte) 6;
	public static final byte CMD_NOT_SUPPORTED = (byte) 7;
	public static final byte ADDRTYPE_NOT_SUPPORTED = (byte) 8;
	 
	/**
	 * Cast to byte, 0x81 becomes -127, so this value cannot be used as an index into the string
	 * arrays above.
	 */
	public static final byte NO_ACCEPTIBLE_METHOD = (byte) 0x81;
	 
	/**
	 * Every getter checks this flag before touching socket or the streams; it is protected, so
	 * subclasses can also set it.
	 */
	protected boolean _isConnected = false;
	private Socket socket = null;
	private DataInputStream inputStream = null;
	private DataOutputStream outputStream = null;
	
	public SOCKSv5Connection(String host, int port, String targetHost, int targetPort) {
	}
	
	public void setAuth(String auth) {}
	
	public void setAuth(String user, String password) {}
	
	public void setAuth() {}
	
	public void SOCKSv5Connect() throws UnknownHostException, IOException, NotAllowedException { }
	
	/**
	 * The flag is cleared before closing, so later getter calls fail or return null and -1 instead
	 * of handing out closed streams.
	 */
	public void SOCKSv5Close() throws NoConnectException {
        _isConnected = false;
        closeAll();
    }

    public DataInputStream getDataInputStream() throws NoConnectException {
        if (!_isConnected) {
            throw new NoConnectException("Error - SOCKSv5 connection doesn't exist"); 
        }
        else{
            return inputStream;
        }
    }
    
    public DataOutputStream getDataOutputStream() throws NoConnectException {
        if (!_isConnected) {
            throw new NoConnectException("Error - SOCKSv5 connection doesn't exist"); 
        }
        else{
            return outputStream;
        }
    }
    
    public InetAddress getLocalAddress() {
        if(_isConnected)
            return socket.getLocalAddress();
        else
            return null;
    }

    /**
     * Returns the remote address the socket is connected to, while getLocalAddress returns this
     * end's address.
     */
    public InetAddress getIntSOCKSv5Address() {
        if(_isConnected)
            return socket.getInetAddress();
        else
            return null;
    }

    public int getLocalPort() {
        if(_isConnected)
            return socket.getLocalPort();
        else
            return -1;
    }

    public int getIntSOCKSv5Port() {
        if(_isConnected)
            return socket.getPort();
        else
            return -1;
    }

    /**
     * Returns null whether or not the connection is open, and getExtSOCKSv5Port likewise always
     * returns -1.
     */
    public InetAddress getExtSOCKSv5Address() {
    	return null;
    }

    public int getExtSOCKSv5Port() {
    	return -1;
    }

    public boolean isConnected() {
        return _isConnected;
    }

    /**
     * Closes the input stream, the output stream and then the socket. An IOException from one of
     * them skips the closes after it and is only logged. The fields keep their references
     * afterwards.
     */
    private void closeAll() {
        try {
              if (inputStream != null) inputStream.close();
              if (outputStream != null) outputStream.close();
              if (socket != null) socket.close();
        }
        catch(IOException e)  
        {
            LogUtils.println(e.getMessage());
        }
    }

}
