/*
 * Probes a server by requesting /index.html on the URL's host inside execute, so callers use
 * TimeoutHandler.start(timeout) to limit the attempt. When an sslContext object is given, it is
 * applied by reflection: a new SecureRandom is set on it, and it is attached to the connection
 * through the iaik HttpsURLConnection setSSLContext method. Failures are sorted into
 * ProxyAuthFailedException, CantReachServerException, or a rethrow of the original exception. The
 * connection is disconnected in a finally block, so the object returned has already been
 * disconnected.
 */
package com.sysalor.cxs.client;

import com.renriza.mobilesdk.LogUtils;

import java.io.InterruptedIOException;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.SecureRandom;
import java.util.Properties;

public class TimedURLConnection extends TimeoutHandler {
	// Static variables for HttpsURLConnection
	private static Class httpsConnectionClass;
	private static Class sslContextClass;
	private static Method setSslContextMethod;
	/**
	 * Static and rewritten by every execute call that has an sslContext, so all instances share
	 * this array and setSslContextMethod.
	 */
	private static Class[] setSslContextParamTypes = new Class[1];
	/**
	 * Affects only whether failures are logged; set through setIsReturned.
	 */
	private boolean isReturned = false;
	private URL url;
	private String proxyUser;
	private String proxyAuthorization;
	
	private Object sslContext;

	public TimedURLConnection(URL url, String proxyUser,
							  String proxyAuthorization, Object sslContext) {
		this.url = url;
		this.proxyUser = proxyUser;
		this.proxyAuthorization = proxyAuthorization;
		this.sslContext = sslContext;
	}

    public TimedURLConnection(URL url) {
		this.url = url;
    }

	public Object execute() throws Exception {
		URL local_url; 
		// The https form keeps an explicit https port; the http form keeps url.getPort().
		if (sslContext!=null || url.getProtocol().equals("https")) {
			local_url= new URL("https://" + url.getHost() + (url.getProtocol().equals("https") && url.getPort()!=-1 ? ":" + url.getPort() : "") + "/index.html");
		} else {
			local_url= new URL("http://" + url.getHost() + ":" + Integer.toString(url.getPort()) + "/index.html");
		} 
		URLConnection connection = local_url.openConnection();
		// A proxy header is sent only without an sslContext, and its name depends on whether the
		// rebuilt URL is https.
		if (proxyAuthorization!=null && sslContext==null) {
			if (local_url.getProtocol().equals("https")) {
				connection.setRequestProperty("Https-Proxy-Authorization", proxyAuthorization);
			} else {
				connection.setRequestProperty("Proxy-Authorization", proxyAuthorization);
			}
		}
		if (sslContext!=null) {
			try {
				// set random of SSLContext
				Object random = new SecureRandom();
				Class[] methodParamTypes = new Class[1];
				Object[] methodArgs = new Object[1];
				
				// Loading the iaik classes by name means they are needed only when an sslContext
				// is given. Any failure in this block is replaced by the generic "Cannot load
				// SSLContext module" message.
				Class sslContextClass2 = Class.forName("iaik.security.ssl.SSLContext");
				
				methodParamTypes[0] = Class.forName("java.security.SecureRandom");
				Method setRandomGeneratorMethod = sslContextClass2.getMethod("setRandomGenerator", methodParamTypes);
				
				methodArgs[0] = random;
				setRandomGeneratorMethod.invoke(sslContext, methodArgs);
				
				// set ssl context of HttpsURLConnection
				httpsConnectionClass = Class.forName("iaik.protocol.https.HttpsURLConnection");
				Class contextParamClass = Class.forName("iaik.security.ssl.SSLContext");
				setSslContextParamTypes[0] = contextParamClass;
				setSslContextMethod = httpsConnectionClass.getMethod("setSSLContext", setSslContextParamTypes);
			}
			catch (Exception e) {
				throw new Exception("Cannot load SSLContext module");
			}
			// This call sits outside the try above, so its reflection errors propagate unchanged
			// instead of becoming the generic message.
			setSslContextMethod.invoke(connection, new Object[] {sslContext});
		}
		connection.setRequestProperty("Pragma", "no-cache");
		connection.setRequestProperty("Connection", "Close");

		try {
			connection.connect();

				// getResponseCode sends the request and reads the status, so a 407 from the proxy
				// is detected here rather than by connect.
				if (((HttpURLConnection)connection).getResponseCode()==HttpURLConnection.HTTP_PROXY_AUTH) {
					throw new ProxyAuthFailedException("wrong user or password");
				}
		} catch (InterruptedIOException e) {
				// time out
				throw e;
		} catch (ProxyAuthFailedException e) {
				throw e;
		} catch (Exception e) {
			// Some failures carry the status only in their message, so a message containing
			// "response code: 407" is also treated as a proxy authentication failure.
			if (e.getMessage()!=null && e.getMessage().indexOf("response code: "+HttpURLConnection.HTTP_PROXY_AUTH)!=-1) {
				throw new ProxyAuthFailedException("wrong user or password");
			}
			// Only the exact string "true" counts as a configured proxy. Any other value, or none,
			// turns the failure into CantReachServerException.
			String value = (String)System.getProperties().get("proxySet");
			if (!"true".equals(value)) {
				// Can't reach server, but without specifying proxy
				throw new CantReachServerException();
			}
			// With an sslContext, the proxy's messages are checked by their text: "Proxy
			// responded" means the server is unreachable, and "Proxy authentication failed" means
			// wrong credentials.
			if (sslContext!=null) {
				if (e.getMessage()!=null && e.getMessage().indexOf("Proxy responded")!=-1) {
					throw new CantReachServerException();
				}
				if (e.getMessage()!=null && e.getMessage().indexOf("Proxy authentication failed")!=-1) { // wrong user or password
					throw new ProxyAuthFailedException("wrong user or password");
				}
				if (isReturned) {
					LogUtils.println("TimedURLConnection: " + e + " thrown as JAVA's socket timeout, connection can't be established. It is given up and resource should be released.");
				}

				throw e;
			} else {
				if (isReturned) {
					LogUtils.println("TimedURLConnection: " + e + " thrown as JAVA's socket timeout, connection can't be established. It is given up and resource should be released.");
				}
				throw e;
			}
		} finally {
				// Runs on success as well as on failure, and any error from disconnect is
				// swallowed so it cannot replace the result or the exception being thrown.
				try { ((HttpURLConnection)connection).disconnect(); } catch (Exception e) {}
		}
		
		return connection;
    }
			
	public void setIsReturned(boolean isReturned ) {
		this.isReturned = isReturned;
	}


    /**
     * Sets proxy system properties including proxySet, then probes args[0] with a 5000 ms limit.
     * No proxy authorization is passed, so no proxy header is added.
     */
    public static void main(String[] args) {
        try {
            Properties p = System.getProperties();
            p.put("proxySet", "true");
            p.put("http.proxyHost", "203.0.113.200");
            p.put("http.proxyPort", "8080");
            System.setProperties(p);

            URL url = new URL(args[0]);
            URLConnection conn = (URLConnection) (new TimedURLConnection(url, "NULL", null, null)).start(5000);

            LogUtils.println("succesfully connected to server " + args[0]);

        } catch(InterruptedException e) {
            LogUtils.println("timeout");
        } catch(Exception e) {
            LogUtils.println(e.toString());
        }
    }
}
