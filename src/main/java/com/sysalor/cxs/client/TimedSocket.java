/*
 * Opens a plain or TLS client socket inside execute, so callers go through
 * TimeoutHandler.start(timeout) to limit how long the connect may block. Only the host-and-port
 * constructor can choose TLS. The address constructor leaves useSsl false and host null, so it
 * always opens a plain socket. For TLS, executeSSL builds a TLS SSLContext around an
 * SslTrustManager made for the host, resolves the host and connects through that context's socket
 * factory.
 */
package com.sysalor.cxs.client;

import com.sysalor.cxs.util.SslTrustManager;
import com.renriza.mobilesdk.LogUtils;
import com.renriza.util.MyStaticObject;

import java.net.InetAddress;
import java.net.Socket;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class TimedSocket extends TimeoutHandler {

	private boolean useSsl = false;
	private String host;
	private int port;
	private InetAddress address;

    public TimedSocket(String host, int port, boolean useSsl) {
			this.host = host;
			this.port = port;
			this.useSsl = useSsl;
    }

    public TimedSocket(InetAddress address, int port) {
			this.address = address;
			this.port = port;
    }

    public Object execute() throws Exception {

			if( useSsl ) {
				// connect with SSL
				return executeSSL();
			}
			else {
	        // host is null only when the address constructor was used, so this null check picks
	        // which of the two constructors supplied the target.
	        Socket socket = host!=null ? new Socket(host, port) : new Socket(address, port);
	        return socket;
			}
    }

    /**
     * Failures are logged and then thrown, so start reports them to the caller instead of
     * returning a null result.
     */
    public Object executeSSL() throws Exception {

	    SSLSocket retSocket = null;
	    SSLSocketFactory sslfactory;

			try {
	    	SSLContext ctx = SSLContext.getInstance("TLS");
    		SslTrustManager trustMgr = new SslTrustManager(host);
	    	ctx.init(null, new TrustManager[]{ trustMgr }, new SecureRandom());
	    	sslfactory = ctx.getSocketFactory();

				// When this returns bytes, getByAddress builds the address from them and keeps
				// host as its name without a DNS lookup; otherwise getByName resolves the name.
				byte[] ipbytes = MyStaticObject.getIpInByteArray(host);
				InetAddress inetAddr = null;
				if( ipbytes == null )
					inetAddr = InetAddress.getByName(host);
				else
					inetAddr = InetAddress.getByAddress(host, ipbytes);
	    	LogUtils.println("===== in TimedSocket::executeSSL(): before sslsocketfactory.createSocket(m_host, m_port); m_host=" +host+ "; m_port=" +port);
	    	// createSocket with an address and port connects immediately, so a slow connect is
	    	// what start's timeout cuts short.
	    	retSocket = (SSLSocket) sslfactory.createSocket(inetAddr, port);
	    } catch( Exception e ) {
				LogUtils.println(e.toString());
				throw e;
	    }

			// connected socket; failures were thrown above
			return retSocket;
    }

    /**
     * Tries a TLS connection with a 5000 ms limit. InterruptedException here means start gave up
     * because the time ran out.
     */
    public static void main(String[] args) {
    	try {
      	final int TIMEOUT = 5000;
        Socket s = (Socket) (new TimedSocket("server.example", 4101, true)).start(TIMEOUT);
        LogUtils.println("succesfully connected to server");
				s.close();
  		} catch(InterruptedException e) {
        LogUtils.println("timeout");
      } catch(Exception e) {
        LogUtils.println(e.toString());
      }
    }
}
