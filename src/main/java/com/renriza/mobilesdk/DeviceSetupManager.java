package com.renriza.mobilesdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renriza.util.RenrizaEncryptor;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.PasswordAuthentication;
import java.net.URL;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.TimeZone;

public class DeviceSetupManager extends BundleStore {

	private static final String TAG = DeviceSetupManager.class.getSimpleName();

	/**
	 * Enumeration of possible reasons for failing to detect a device connected to AP.
	 */
	public enum DetectionFailureReason {
		/**
		 * Unknown reason
		 */
		UNKNOWN,

		/**
		 * Loading failed due to time out
		 */
		TIME_OUT,
	}

	/**
	 * Enumeration of possible reasons for failing to save a device creation request.
	 */
	public enum SetupFailureReason {
		/**
		 * Unknown reason
		 */
		UNKNOWN,
		/**
		 * Indicates a supported device is not connected through adhoc WiFi
		 */
		NO_DEVICE_DETECTED,
		/**
		 * Indicates invalid parameters were passed to the Register method.
		 */
		INVALID_PARAMETERS,
		/**
		 * Loading failed due to time out
		 */
		LOADING_TIME_OUT,
		/**
		 * Loading failed due to authentication timeout
		 */
		AUTHENTICATION_TIME_OUT
	}

	private static String deviceIp = "192.168.1.22";	// IP of a connected device in AP

	// gateway IP of the camera AP, and ":port" of its pages ("" for 80); system properties can point them elsewhere
	private static String apIp() { return System.getProperty("renriza.apcam.ip", "10.68.68.22"); }
	private static String apPort() { String p = System.getProperty("renriza.apcam.port"); return p == null ? "" : ":" + p; }

	private boolean deviceDetected = false;				// set when a supported device was detected

	private String credentials = null;													// "username:password" credentials
	private String username = "IV4B/0IUS5+1DZpHwTkDcy==";								// default username (encrypted)
	private String password = "IV4B/0IUS5+1DZpHwTkDcy==";								// default password (encrypted)
	private String setupUrl = null;														// URL to setup page
	private String languageId = null;													// language ID
	private DeviceSetupListener setupListener;											// registration callback
	private WebView webView;															// webview performing the setup
	private Handler pollHandler = new Handler();
	private int retryCount;																// number of attempts to access the device
	private Handler authHandler = new Handler();
	private long authTimeoutMillis = 10 * 1000l; 										// authentication timeout
	class AuthenticationTimeoutTask implements Runnable {
		private int count = 0;
		@Override
		public void run() {
			// Raise time out if the second category of credentials fails to authenticate
			LogUtils.println(TAG, "===== in APAuthenticationTimeoutTask");
			count++;
			if (count > 1) {
				if (setupListener != null) {
					setupListener.onDeviceSetupFailed(SetupFailureReason.AUTHENTICATION_TIME_OUT);
				}
			} else if (webView != null) {
				webView.stopLoading();
				setUsername("iHPaGzrSZGc0qFEEuZJb7IbK9XDLzBTeTiop/eIvonY=");
				setPassword("KaRL1tofbSlov+ytpY8o0VglVbDc/eJrfc97qT75yqd=");
				credentials = getCredentialString();
				webView.loadUrl(setupUrl);
			}
		}
	}
	AuthenticationTimeoutTask authTask = new AuthenticationTimeoutTask();

	/**
	 * Callback interface to notify the outcome of attempted registration of a
	 * device connected through adhoc WiFi.
	 * 
	 */
	public interface DeviceSetupListener {
		/**
		 * Invoked if the device registration was successful. This means that the
		 * device has received its setup parameters.
		 */
		public void onDeviceSetupSucceeded();

		/**
		 * Invoked if the device registration failed. This means that server
		 * could not record this device setup.
		 * 
		 * @param errorType
		 *            an enumeration of {@link SetupFailureReason} providing the
		 *            reason for device setup failure.
		 */
		public void onDeviceSetupFailed(SetupFailureReason errorType);
	}

	/**
	 * Callback interface to notify the outcome of detecting a device connected
	 * through adhoc WiFi.
	 * 
	 */
	public interface OnDeviceDetectionFinishedListener {

		/**
		 * Invoked to indicate a device connected to Adhoc WiFi is detected. The parameter
		 * specifies the type of detected device.
		 */
		public void onDeviceDetectionSucceeded(String deviceType);

		/**
		 * Invoked to indicate that a valid device could not be detected.
		 */
		public void onDeviceDetectionFailed(DetectionFailureReason reason);

	}

	/**
	 * Callback interface to notify the outcome of detecting a device connected
	 * through adhoc WiFi.
	 * 
	 */
	public interface DeviceDetectionListener {

		/**
		 * Invoked to indicate that a valid device connected to Adhoc WiFi is detected. The parameter
		 * specifies the type of detected device.
		 */
		public void onDeviceDetectionSucceeded(String deviceType);

		/**
		 * Invoked to indicate that a valid device could not be detected.
		 */
		public void onDeviceDetectionFailed(DetectionFailureReason reason);

	}



	/**
	 * Asynchronously detects if a device connected to AP is detected. When
	 * detection is successful, it's implied that the device setup parameters
	 * such as username and password should be setup.
	 * 
	 * 
	 * @param context
	 *            The {@link Context} within which the application is operating.
	 *            This is used to access local network information of the device
	 *            so that the device will be only detected if it's connected
	 *            through adhoc WiFi and not internet or other local network
	 *            devices. It may be an activity or an application context.
	 * @param listener
	 *            An objects whose
	 *            {@link OnDeviceDetectionFinishedListener#onDeviceDetectionSucceeded(String)}
	 *            method will be invoked if a valid device is detected,
	 *            otherwise {@link DeviceSetupManager.OnDeviceDetectionFinishedListener#onDeviceDetectionFailed(DetectionFailureReason)}
	 *            will be invoked.
	 */
	public void detectDevice(final Context context,
			final OnDeviceDetectionFinishedListener listener) {

		if (listener == null || context == null) {
			return;
		}

		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... arg0) {
				String deviceType = null;
				boolean supported = isSupportedDevice(context);

				if (supported) {
					deviceType = getDeviceBrand(context);
					if (null == deviceType) {
						deviceType = "";
					}
				}
				return deviceType;
			}

			@Override
			protected void onPostExecute(String deviceType) {
				notifyResult(deviceType);
			}

			protected void notifyResult(String deviceType) {
				if (deviceType != null) {
					deviceDetected = true;
					listener.onDeviceDetectionSucceeded(deviceType);
				} else {
					deviceDetected = false;
					listener.onDeviceDetectionFailed(DetectionFailureReason.UNKNOWN);
				}
			}

		}.execute();
	}

	/**
	 * Asynchronously detects if a device connected to the Wi-Fi is detected. When
	 * detection is successful, it's implied that the device setup parameters
	 * such as username and password should be setup.
	 * 
	 * 
	 * @param context
	 *            The {@link Context} within which the application is operating.
	 *            This is used to access local network information of the device
	 *            so that the device will be only detected if it's connected
	 *            through adhoc WiFi and not internet or other local network
	 *            devices. It may be an activity or an application context.
	 * @param listener
	 *            An objects whose
	 *            {@link DeviceSetupManager.DeviceDetectionListener#onDeviceDetectionSucceeded(String)}
	 *            method will be invoked if a valid device is detected,
	 *            otherwise {@link DeviceSetupManager.DeviceDetectionListener#onDeviceDetectionFailed(DetectionFailureReason)}
	 *            will be invoked.
	 */
	public void detectDevice(final Context context,
			final DeviceDetectionListener listener) {

		if (listener == null || context == null) {
			return;
		}

		new AsyncTask<Void, Void, String>() {

			@Override
			protected String doInBackground(Void... arg0) {
				String deviceType = null;
				boolean supported = isSupportedDevice(context);

				if (supported) {
					deviceType = getDeviceBrand(context);
					if (null == deviceType) {
						deviceType = "";
					}
				}
				return deviceType;
			}

			@Override
			protected void onPostExecute(String deviceType) {
				notifyResult(deviceType);
			}

			protected void notifyResult(String deviceType) {
				if (deviceType != null) {
					deviceDetected = true;
					listener.onDeviceDetectionSucceeded(deviceType);
				} else {
					deviceDetected = false;
					listener.onDeviceDetectionFailed(DetectionFailureReason.UNKNOWN);
				}
			}

		}.execute();
	}

	// fetch the gateway IP address of the currently connected WiFi network
	private static String getGatewayIp(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

		if (wifi.isConnected()) {
			WifiManager wifiMgr = (WifiManager) ctx
					.getSystemService(Context.WIFI_SERVICE);
			DhcpInfo dhcpInfo = wifiMgr.getDhcpInfo();
			int gatewayInInt = dhcpInfo.gateway;
			return intToIp(gatewayInInt);
		}
		return null;
	}

	// convert a 32-bit integer into an IP address string
	private static String intToIp(int i) {
		return (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF)
				+ "." + (i >> 24 & 0xFF);
	}

	// query information from a device connected through Wi-Fi
	private String fetchPage(Context ctx, String ip, String request) {
		if (ip == null)
			return null;

		String query = "http://" + ip + apPort() + request;
		if (Build.VERSION.SDK_INT < 8) {
			System.setProperty("http.keepAlive", "false");
		}

		try {
			// install an HTTP response cache if the platform provides one
			File httpCacheDir = new File(ctx.getCacheDir(), "http");
			long httpCacheSize = 10 * 1024 * 1024; // 10 MiB
			Class.forName("android.net.http.HttpResponseCache")
					.getMethod("install", File.class, long.class)
					.invoke(null, httpCacheDir, httpCacheSize);
		} catch (Exception httpResponseCacheNotAvailable) {
		}

		// set authenticator
		Authenticator.setDefault(new Authenticator() {
			@Override
			protected PasswordAuthentication getPasswordAuthentication() {
				try {
					RenrizaEncryptor encryptor = RenrizaEncryptor
							.getDefaultEncryptor();
					String username = encryptor.decrypt(DeviceSetupManager.this.username);
					String password = encryptor.decrypt(DeviceSetupManager.this.password);
					return new PasswordAuthentication(username,
							password.toCharArray());
				} catch (Exception e) {
					e.printStackTrace();
					return new PasswordAuthentication(DeviceSetupManager.this.username,
							DeviceSetupManager.this.password.toCharArray());
				}
			}
		});

		HttpURLConnection con = null;
		try {
			/*
			 * Initialize URL connection to the provided query.
			 */
			URL url = new URL(query);
			con = (HttpURLConnection) url.openConnection();
			con.setRequestMethod("GET");
			con.setConnectTimeout(10000); // 10 second
			con.setReadTimeout(10000);// 10 second

			/*
			 * Specify a reader to get the response from the server.
			 */
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					con.getInputStream()));
			StringBuffer buffer = new StringBuffer("");
			String line = "";
			String newLine = System.getProperty("line.separator");

			/*
			 * Read the response into buffer.
			 */
			while ((line = reader.readLine()) != null) {
				buffer.append(line + newLine);
			}

			/*
			 * Close the reader.
			 */
			reader.close();
			String result = buffer.toString();
			LogUtils.println(TAG + " " + result);
			return result;

		} catch (MalformedURLException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		} finally {
			con.disconnect();
		}
		return null;
	}

	private String getDeviceInfo(Context ctx, String ip, String request) {
		// Try system settings command
		String request1 = "/goform/getSystemSettings?" + request;
		// Try OEM info command
		String request2 = "/goform/getOemInfo?" + request.toLowerCase(Locale.ENGLISH);

		String result = null;
		result = fetchPage(ctx, ip, request1);
		if (result == null || result.length() == 0) {
			result = fetchPage(ctx, ip, request2);
			if (result == null || result.length() == 0) {
				// if both commands fail, use default partner ID
				result = "PartnerID:ExampleVendor";
			}
		}
		return result;
	}

	// check if a connected WiFi network has an Camera AP
	private boolean isSupportedDevice(Context ctx) {
		// check for Camera AP gateway IP
		String ip = getGatewayIp(ctx);
		if (ip == null || !ip.equals(apIp())) {
			return false;
		}

		String result = getDeviceInfo(ctx, ip, "systemModel&systemVersion=");
		if (result != null && result.contains("systemModel:Imogen-")) {
			deviceIp = ip;
			return true;
		} else {
			return false;
		}
	}

	private String getDeviceIp() {
		return deviceIp;
	}

	private String getCredentialString() {
		try {
			RenrizaEncryptor encryptor = RenrizaEncryptor.getDefaultEncryptor();
			String username = encryptor.decrypt(this.username);
			String password = encryptor.decrypt(this.password);
			return username + ":" + password;
		} catch (Exception e) {
			return this.username + ":" + this.password;
		}
	}

	// fetch the brand name of the connected device, preferring the long brand name
	private String getDeviceBrand(Context ctx) {
		// check for Camera AP gateway IP
		String ip = getGatewayIp(ctx);
		if (ip == null || !ip.equals(apIp())) {
			return null;
		}

		String result = getDeviceInfo(ctx, ip, "brandName&longBrandName=");
		String[] value = null;
		String longBrandName = "";
		String brandName = null;
		for(String s : result.split("\n")){
			value = s.split(":");
			if(value.length == 2){
				String str = s.split(":")[1];
				if(s.startsWith("longBrandName")){
					longBrandName = str;
					if(longBrandName != null && !longBrandName.equals("")){
						brandName = longBrandName;
						break;
					}
				}else{
					if(longBrandName.equals("")){
						brandName = str;
					}
				}
			}
		}
		return brandName;
	}
	
	/**
	 * Reinitializes the setup status on the camera web app.
	 *
	 */
	public void clearAPCamSetupStatus(Context context) {

		// check for Camera AP gateway IP
		String ip = getGatewayIp(context);
		if (ip == null || !ip.equals(apIp())) {
			return;
		}
		
		fetchPage(context, ip, "/goform/clearSetupStatus");

	}
	private void setUsername(String username) {
		this.username = username;
	}

	private void setPassword(String password) {
		this.password = password;
	}

	/**
	 * Asynchronously sets up a connected device.
	 * 
	 * 
	 * @param webView
	 *            The webview which would perform the setup. For compatible
	 *            devices this is an AP setup page.
	 * @param listener
	 *            The {@link DeviceSetupListener#onDeviceSetupSucceeded()} will
	 *            be called if the setup was successful. If it fails,
	 *            {@link DeviceSetupListener#onDeviceSetupFailed(SetupFailureReason)}
	 *            will be called with the {@link SetupFailureReason}
	 *            parameter.
	 */
	public void setupDevice(String serverIp, WebView webView, final DeviceSetupListener listener) {
		if(listener == null) {
			return;
		}
		else
			setupListener = listener;
		
		if (!deviceDetected) {
			setupListener.onDeviceSetupFailed(SetupFailureReason.NO_DEVICE_DETECTED);
			return;
		} else if (webView == null) {
			setupListener.onDeviceSetupFailed(SetupFailureReason.INVALID_PARAMETERS);
			return;
		}
		
		// setup webviewclient
		this.webView = webView;
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public void onReceivedHttpAuthRequest(WebView view,
					HttpAuthHandler handler, String host, String realm) {
				LogUtils.println(TAG, "**** need http auth ***** ");
				credentials = getCredentialString();	// get username and password
				if (credentials != null && credentials.length() > 0) {

					try {
						StringTokenizer str = new StringTokenizer(
								credentials, ":");
						String username = "";
						if (str.hasMoreTokens()) {
							username = str.nextToken().trim();
						}
						String password = "";
						if (str.hasMoreTokens()) {
							password = str.nextToken().trim();
						}
						handler.proceed(username, password);	// authenticate user
					} catch (Exception e) {
					}

				}
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

			}
		
			
			@Override
			public void onPageFinished(WebView view, String url) {
				LogUtils.println(TAG, "onPageFinished ----- url: " + url);
				
				if (url.contains(setupUrl)) {
					// end waiting for authentication
					LogUtils.println("----- onPageFinished; mLanguageId=" + languageId);
					authHandler.removeCallbacks(authTask);
				}
			}
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				LogUtils.println(TAG, "----- onPageStarted " + url);
				
				if (url.contains(setupUrl)) {
					// wait for authentication
					authHandler.postDelayed(authTask, authTimeoutMillis);
				} else {
					authHandler.removeCallbacks(authTask);
				}
				if (url.contains("aplist.asp")) {
					// do connectivity check every 30 seconds, for 3 times starting from the aplist page
					retryCount = 0;
					pollHandler.postDelayed(gatewayPollTask, 30 * 1000);	// poll every 30 seconds
				} else {
					pollHandler.removeCallbacks(gatewayPollTask);
				}
				
				// at the end of setup, save the account passed in the finish URL
				if (url.contains("finish.asp")) {
										
					view.stopLoading();
					
					StringTokenizer str = new StringTokenizer(url, "?=&");
					if (str.hasMoreTokens()) {
						str.nextToken();
					}
					String username = "";
					String password = "";
					if (str.countTokens() >= 4) {
						String st = str.nextToken().trim();
						if (st.equals("username")) {
							if (str.hasMoreTokens()) {
								username = str.nextToken().trim();
							}
						}
						st = str.nextToken().trim();
						if (st.equals("password")) {
							if (str.hasMoreTokens()) {
								password = str.nextToken().trim();
							}
						}
					
						try {
							RenrizaAccountManager manager = RenrizaAccountManager.getInstance();
							manager.saveAccount(username, password);
						} catch (Exception e) {
						}
					}

					setupListener.onDeviceSetupSucceeded();
				}
			}
		});
		
		String deviceIP = getDeviceIp();
		String partnerId = SdkConfig.getPartnerId();
		String languageId = SdkConfig.getLanguageId();
		setupUrl = "http://" + deviceIP + apPort() + "/apcam/for-android/CamPreview.asp?RenrizaServerIp=" + serverIp + "&PartnerId=" + partnerId + "&TZ=" + TimeZone.getDefault().getID() + "&LanguageId=" + languageId;
		webView.loadUrl(setupUrl);
	}
	
	private Runnable gatewayPollTask = new Runnable() {
		
		@Override
		public void run() {
			String ip = getGatewayIp(webView.getContext());
			if (ip != null && ip.equals(apIp())) {
				// Still connected to the camera AP; reset retry counter and poll again later 
				retryCount = 0;
				pollHandler.postDelayed(gatewayPollTask, 30 * 1000);	// poll every 30 seconds
			} else {
				// Not connected to the camera AP; increment retry counter for another check later
				retryCount++;
				if (retryCount > 2) {
					// After retrying the third time, still not connected; now we can raise error 
					setupListener.onDeviceSetupFailed(SetupFailureReason.LOADING_TIME_OUT);
				} else {
					pollHandler.postDelayed(gatewayPollTask, 30 * 1000);	// poll every 30 seconds
				}				
			}			
		}
	};

}
