/*
 * Signs in again with stored credentials after a lost session, retrying every second until it
 * succeeds, is cancelled or gives up. Each attempt calls ConnectionManager.signIn with this object
 * as listener, and onLoginFailed queues retryTask, which calls attemptSignIn again. On success or
 * final failure, the reconnection listener held privately by AuthenticationManager is read by
 * reflection and notified; the final failure also logs out with CONNECTION_LOST.
 */
package com.renriza.im;

import android.os.Handler;

import com.renriza.mobilesdk.AuthenticationManager;
import com.renriza.mobilesdk.LogUtils;

import java.lang.reflect.Field;

class ReloginTask implements AuthenticationManager.OnLoginFinishedListener
{
	private String alias = "";
	private String password = "";
	private String server = "";
	private int retryCount = 0;
	private boolean cancelled = false;
	/**
	 * The no-argument Handler binds to the Looper of the constructing thread, so retries run there
	 * and construction needs a Looper.
	 */
	private Handler handler = new Handler();
	private Runnable retryTask = new Runnable() {
		public void run() {
			attemptSignIn();
		}
	};
	
	ReloginTask(String tempAlias, String tempPwd, String tempServer) {
		this.alias = tempAlias;
		this.password = tempPwd;
		this.server = tempServer;
	}
	
	void attemptSignIn() {
		// Checked on every retry too, so cancel() or a torn-down ConnectionManager ends the loop
		// without another sign-in.
		if (cancelled || ConnectionManager.getInstance() == null) return;
		ConnectionManager.getInstance().signIn(server, alias, password, this);
	}
	
	void cancel() {
		cancelled = true;
	}

	@Override
	public void onLoginSucceeded() {
		// Drops any queued retry so a pending attempt cannot sign in again after success.
		handler.removeCallbacks(retryTask);
		if (cancelled)
			return;
		retryCount = 0;
		AuthenticationManager.ReconnectionListener tempReconnListener = null;
		try {
			Field tempReconnListenerField = AuthenticationManager.class.getDeclaredField("reconnectionListener");
			tempReconnListenerField.setAccessible(true);
			// If any of the caught exceptions occurs, the listener stays null and no callback
			// fires.
			tempReconnListener = (AuthenticationManager.ReconnectionListener) tempReconnListenerField.get(AuthenticationManager.getInstance());
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		if (tempReconnListener != null) {
			tempReconnListener.onReconnectionSucceeded(); 
		}
		LogUtils.println("SessionManager", "Relogin Successful!");
	}

	@Override
	public void onLoginFailed(int resultCode) {
		if (cancelled) return;
		// Counting the first attempt, up to 121 failures occur: failures 1 to 120 each queue a
		// retry, and the next one, with retryCount at 120, gives up.
		if (retryCount < 2 * 60) { // retry for a time period of about 2 minutes
			retryCount++;
			handler.postDelayed(retryTask, 1000); // 1 second = 1000
		}
		else {
			LogUtils.println("SessionManager", "Relogin Failed!");
			if (AuthenticationManager.getInstance() != null) {
				AuthenticationManager.getInstance().logout(null, AuthenticationManager.LogoutReason.CONNECTION_LOST);
				
				AuthenticationManager.ReconnectionListener tempReconnListener = null;
				try {
					Field tempReconnListenerField = AuthenticationManager.class.getDeclaredField("reconnectionListener");
					tempReconnListenerField.setAccessible(true);
					tempReconnListener = (AuthenticationManager.ReconnectionListener) tempReconnListenerField.get(AuthenticationManager.getInstance());
				} catch (NoSuchFieldException e) {
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
				}
				if (tempReconnListener != null) {
					tempReconnListener.onReconnectionFailed(); 
				}
			}
		}
	}
}
