/*
 * Account handling built around a singleton that init creates, which also initializes the
 * ConnectionManager used for sign-in and sign-out. Login and logout go through ConnectionManager.
 * Signup, password and username recovery, password change and code grant go through an
 * AuthRequestHandler, each with a fresh id from newId. The manager also holds the current
 * RenrizaUser, which parseCurrentUser sets and logout resets. Results return through the listener
 * interfaces declared here.
 */
package com.renriza.mobilesdk;

import com.renriza.im.ConnectionManager;

import java.util.Properties;

public class AuthenticationManager extends BundleStore {
	/**
	 * Stays null until init is called, so getInstance returns null before then;
	 * AudioConnectionManager checks for this.
	 */
	private static AuthenticationManager instance = null;
	private RenrizaUser currentUser = new RenrizaUser(null);
    private ConnectionChangeListener connectionChangeListener;
    private OnLogoutFinishedListener logoutListener;
    private ReconnectionListener reconnectionListener;
    private AuthRequestHandler accountRequester = new AuthRequestHandler();
	
    private AuthenticationManager() {
        ConnectionManager.init();
	}

    /**
     * Repeated calls are ignored, so ConnectionManager.init runs only once through this path.
     */
    public static void init() {
        if (instance == null) {
            instance = new AuthenticationManager();
        }
    }

	public static AuthenticationManager getInstance() {
		return instance;
	}
	
	public void login(String username, String password, 
			String loginToken, OnLoginFinishedListener l) {
		// Without a ConnectionManager the call returns silently and the listener is never called.
		if (ConnectionManager.getInstance() == null) {
			return;
		}
		ConnectionManager.getInstance().signIn(username, password, loginToken, l);
	}
	
	public void setLogoutListener(OnLogoutFinishedListener l) {
		logoutListener = l;
	}
	
	public void setConnectionChangeListener(ConnectionChangeListener l) {
		connectionChangeListener = l;
	}
	
	public void setReconnectionListener(ReconnectionListener l) {
		reconnectionListener = l;
	}
	
	public void logout() {
		logout(null);
	}
	
	public void logout(OnLogoutFinishedListener l) {
		logout(l, LogoutReason.NORMAL);
	}
	
	/**
	 * Signs out first, then notifies the listener passed in, or if there is none, the one set by
	 * setLogoutListener. Only after that does it clear the user and the friends list. A failure
	 * while clearing is printed and does not stop the method. This method calls only
	 * onLogoutSucceeded.
	 */
	public void logout(OnLogoutFinishedListener l, LogoutReason reason) {
		if (ConnectionManager.getInstance() == null) {
			return;
		}
		ConnectionManager.getInstance().signOut();
		if (l != null) {
			l.onLogoutSucceeded(reason);
		} else if (logoutListener != null){
			logoutListener.onLogoutSucceeded(reason);
        }
		try {
			clearCurrentUser();
			FriendsManager.getInstance().clear();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void signup(String baseUri, String username, String password, 
			String email, Properties attributes, OnSignupFinishedListener l) {
		// A non-empty baseUri is set as the default base URL through ApiConfig before the request;
		// null or empty leaves it unchanged.
		if (baseUri != null && baseUri.length() > 0) {
			ApiConfig.setDefaultBaseUrl(baseUri);
		}
		// Each request gets a new id from newId, which is passed to the handler as its client id.
		String clientId = newId();
		accountRequester.signup(clientId, username, password, email, 
				attributes, l);
	}
	
	public void signup(String username, String password, String email, 
			Properties attributes, OnSignupFinishedListener l) {
		signup(null, username, password, email, attributes, l);
	}
	
	public void initiateForgotPassword(String baseUri, String username, 
			String email, ForgotPasswordListener l) {
		if (baseUri != null && baseUri.length() > 0) {
			ApiConfig.setDefaultBaseUrl(baseUri);
		}
		String clientId = newId();
		accountRequester.forgotPassword(clientId, username, email, l);
	}
	
	public void initiateForgotPassword(String username, String email, 
			ForgotPasswordListener l) {
		initiateForgotPassword(null, username, email, l);
	}
	
	public void initiateForgotUsername(String baseUri, String email, 
			ForgotUsernameListener l) {
		if (baseUri != null && baseUri.length() > 0) {
			ApiConfig.setDefaultBaseUrl(baseUri);
		}
		String clientId = newId();
		accountRequester.forgotUsername(clientId, email, l);
	}
	
	public void initiateForgotUsername(String email, 
			ForgotUsernameListener l) {
		initiateForgotUsername(null, email, l);
	}
	
	public void changePassword(String currentPassword, String newPassword, 
			ChangePasswordListener l) {
		String clientId = newId();
		accountRequester.changePassword(clientId, currentPassword, 
				newPassword, l);
	}
	
	public void codeGrant(String redirectUri, String clientId, String code, 
			CodeGrantListener l) {
		// The id from newId goes first as the request id, and the caller's clientId is passed
		// separately. redirectUri moves to the last argument.
		String clientRequestId = newId();
		accountRequester.codeGrant(clientRequestId, clientId, code, 
				redirectUri, l);
	}
	
	public interface ConnectionChangeListener {
		void onConnectionLost();
	}
	
	public interface ReconnectionListener {
		void onReconnectionFailed();
		void onReconnectionSucceeded();
	}
	
	public interface OnLoginFinishedListener extends SdkMarker {
		void onLoginSucceeded();
		void onLoginFailed(int errorCode);
	}
	
	public interface OnLogoutFinishedListener extends SdkMarker {
		void onLogoutFailed();
        void onLogoutFailed(LogoutFailureReason reason);
		void onLogoutSucceeded(LogoutReason reason);
	}
	
	public interface OnSignupFinishedListener extends SdkMarker {
		void onSignupSucceeded();
		void onSignupFailed(int statusCode, ErrorResponse err);
	}
	
	public interface ForgotPasswordListener extends SdkMarker {
		void onInitiationSucceeded();
		void onInitiationFailed();
	}
	
	public interface ForgotUsernameListener extends SdkMarker {
		void onInitiateForgotUsernameSucceeded();
		void onInitiateForgotUsernameFailed();
	}
	
	public interface ChangePasswordListener extends SdkMarker {
		void onChangePasswordSucceeded();
		void onChangePasswordFailed(int statusCode, ErrorResponse err);
	}
	
	public interface CodeGrantListener extends SdkMarker {
		void onCodeGrantSucceeded(String accessToken);
		void onCodeGrantFailed(int statusCode);
	}
	
	public boolean isLoggedIn() {
		if (ConnectionManager.getInstance() == null) {
			return false;
		}
		return ConnectionManager.getInstance().isConnected();
	}
	
	public RenrizaUser getCurrentUser() {
		return currentUser;
	}

	void setCurrentUser(RenrizaUser currentUser) {
		this.currentUser = currentUser;
	}

	/**
	 * Sets the current user from the given account values.
	 */
	public void parseCurrentUser(String username, String password, String alias, String displayName) {
		// Properties.setProperty rejects null values with a NullPointerException, so all four
		// arguments must be non-null.
		Properties p = new Properties();
		p.setProperty("username", username);
		p.setProperty("password", password);
		p.setProperty("alias", alias);
		p.setProperty("displayName", displayName);
		RenrizaUser user = new RenrizaUser(p);
		setCurrentUser(user);
	}

	/**
	 * Replaces the user with one built from null properties rather than with null, so
	 * getCurrentUser still returns an object after logout.
	 */
	private void clearCurrentUser() {
		currentUser = new RenrizaUser(null);
	}

	public enum LogoutFailureReason {
		UNKNOWN,
		INVALID_REQUEST,
		TIMEOUT
	}
	
	/**
	 * NORMAL is the reason used by the logout overloads that take no reason.
	 */
	public enum LogoutReason {
		UNKNOWN,
		NORMAL,
		KICK_OUT,
		CONNECTION_LOST,
        CUSTOM1
	}
	
}
