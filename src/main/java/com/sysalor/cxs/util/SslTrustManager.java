/*
 * Wraps the platform's default X509 trust manager for server checks. The delegate validates the
 * chain first; then, unless the host is a dotted IPv4 literal, the leaf certificate's first
 * subject CN or a subject alternative name must match the host. Matching uses the host that
 * MyStaticObject.getOriginalHost maps the stored host to, or the stored host itself when that
 * returns null.
 */
package com.sysalor.cxs.util;

import com.renriza.util.MyStaticObject;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Collection;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager that also checks the server certificate against the host name
 *
 */
public class SslTrustManager implements X509TrustManager {
	
	private String host;
	private X509TrustManager defaultTrustManager; // delegate

	public SslTrustManager(String host) {
		this.host = host;
		
		try {
		    TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		    trustManagerFactory.init((KeyStore) null);
		    defaultTrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
		}
		catch (NoSuchAlgorithmException | KeyStoreException ex) {
		}
	}
  
	/**
	 * checkServerTrusted
	 */
	@Override
	public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
		
		String originalHost = MyStaticObject.getOriginalHost(host);
		boolean ipHost = originalHost == null && isIpAddress(host) || isIpAddress(originalHost);
		
		// Chain validation runs before any name check, so IP hosts still need a trusted chain.
		defaultTrustManager.checkServerTrusted(chain, authType);
		
		if (ipHost)	return;
		
		if (!matchesCertificate(chain[0]))	throw new CertificateException("Server domain name does not match SSL certificate.");
	}

	/**
	 * getAcceptedIssuers
	 */
	@Override
	public X509Certificate[] getAcceptedIssuers() {
		return defaultTrustManager.getAcceptedIssuers();
	}

	/**
	 * checkClientTrusted 
	 */
	@Override
	public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
	}
	
	/**
	 * Tries the subject CN first, then every alternative name; any exception while reading the
	 * certificate yields false.
	 */
	private boolean matchesCertificate(X509Certificate cert) {
		try {
			if (cert.getSubjectDN() != null) {
				String subjDn = cert.getSubjectDN().toString();
				// Takes the first CN up to a comma or whitespace. Comparison ignores case,
				// and a leading wildcard matches exactly one leftmost label.
				Pattern pattern = Pattern.compile("CN=[^,\\s]+");
				Matcher m = pattern.matcher(subjDn);
				if (m.find()) {
					String domain = m.group().substring(3);
					if (matchesHost(domain)) {
						return true;
					}
				}
			}

			Collection<List<?>> subjAltList = cert.getSubjectAlternativeNames();
			if(subjAltList != null) {
				for (List<?> subjAlt : subjAltList) {
					// Each entry is a list of type code and value; only the value's text is
					// compared.
					if (matchesHost(subjAlt.get(1).toString())) {
						return true;
					}
				}
			}
		}
		catch (Exception ignored) {
		}

		return false;
	}

	private boolean matchesHost(String otherHost) {
		String originalHost = MyStaticObject.getOriginalHost(host);
		if(originalHost == null) originalHost = host;
		
		if (originalHost.equalsIgnoreCase(otherHost)) return true;
		if (otherHost.startsWith("*.")) {
			int dot = originalHost.indexOf('.');
			// Example: host "mail.example.com" with "*.example.com" gives dot 4 and compares
			// ".example.com" to ".example.com"; dot > 0 rejects dotless hosts.
			return dot > 0 && originalHost.substring(dot).equalsIgnoreCase(otherHost.substring(1));
		}
		return false;
	}
	
	public boolean isIpAddress(String ipAddress) {
		// check input 
		if((ipAddress == null) || (ipAddress.length() < 7)) return false;

		//check format xx.xx.xx.xx
		String[] ipArray = ipAddress.split("\\.");
		if(ipArray.length != 4)  return false;

		//check xx number
		for (String str : ipArray) {
			try {
				int i = Integer.parseInt(str);
				if(i < 0 || i > 255)	return false;
			}
			catch(NumberFormatException nfe) {
				return false;
			}
		}

		return true;
	}
}
