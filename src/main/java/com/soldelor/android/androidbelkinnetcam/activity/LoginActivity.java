/*
 * Base for screens that sign in. onCreate injects dependencies, inflates the subclass's layout
 * from getContentView, binds resources and readies the authentication manager. attemptLogin logs
 * out first, then logs in with mUsername and mPassword. Success saves the account, keeps
 * auto-login enabled unless it was turned off, and registers the device-list listeners. When the
 * device list succeeds, the device list screen opens, or a background logout runs if nothing is in
 * the foreground.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.NetCamApplication;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.model.SessionInfo;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;
import com.soldelor.android.androidbelkinnetcam.service.RegistrationIntentService;
import com.soldelor.android.androidbelkinnetcam.utility.DeviceUtil;
import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;
import com.soldelor.android.androidbelkinnetcam.utility.LogoutUtil;
import com.renriza.mobilesdk.AuthenticationManager;
import com.renriza.mobilesdk.DevicesManager;
import com.renriza.mobilesdk.ErrorResponse;
import com.renriza.mobilesdk.RenrizaAccountManager;

import javax.inject.Inject;

public abstract class LoginActivity extends AppCompatActivity implements AuthenticationManager.OnLoginFinishedListener,
	DevicesManager.DeviceListListener{

	@BindString(R.string.server)
	String mServerUrl;

	@BindString(R.string.settings_auto_login_key)
	String mAutoLoginKey;

	@Inject
	DeviceUpdateManager mUpdateManager;

	protected SharedPreferences mPrefs;
	protected AuthenticationManager mAuthenticationManager;
	protected boolean mShouldAttemptAutoLogin;
	protected String mUsername;
	protected String mPassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((DependencyInjector)getApplication()).inject(this);
		setContentView(getContentView());
		// Binding after setContentView lets subclass binders find their views, and it also fills
		// mServerUrl and mAutoLoginKey.
		ButterKnife.bind(this);
		// Mode 0 is private mode; subclasses read auto-login settings through mPrefs.
		mPrefs = getSharedPreferences("belkinprefs", 0);

		AuthenticationManager.init();
		mAuthenticationManager = AuthenticationManager.getInstance();
	}

	protected abstract int getContentView();

	protected abstract void setVisibilityForLoadingEnd();

	protected abstract void setVisibilityForLoadingStart();

	public void attemptLogin(){
		// Clear the backgrounded and restarted flags before a fresh login
		SessionInfo.setWasBackgrounded(false);
		SessionInfo.setWasRestarted(false);
		setVisibilityForLoadingStart();
		// A logout always comes before the login, and both failure callbacks fall through to the
		// success path, so the login proceeds even when the logout fails.
		mAuthenticationManager.logout(new AuthenticationManager.OnLogoutFinishedListener() {
			@Override
			public void onLogoutSucceeded(AuthenticationManager.LogoutReason reason) {
				mAuthenticationManager.login(mServerUrl, mUsername, mPassword, LoginActivity.this);
			}

			@Override
			public void onLogoutFailed(AuthenticationManager.LogoutFailureReason reason) {
				onLogoutSucceeded(AuthenticationManager.LogoutReason.UNKNOWN);
			}

			@Override
			public void onLogoutFailed() {
				onLogoutSucceeded(AuthenticationManager.LogoutReason.UNKNOWN);
			}
		});
	}

	@Override
	public void onLoginSucceeded() {

		// Setup logout utility
		LogoutUtil util = LogoutUtil.getInstance(getApplicationContext());
		mAuthenticationManager.setLogoutListener(util);

		// Clear the boolean that indicates if the phone was rebooted
		SessionInfo.setWasBooted(false);

		// Save the username and password for auto login
		RenrizaAccountManager.getInstance().saveAccount(mUsername, mPassword);

		// Enable auto login on successful login unless it was turned off.
		if(mPrefs.getBoolean(mAutoLoginKey, true)){
			mPrefs.edit().putBoolean(mAutoLoginKey, true).commit();
		}
		Intent intent = new Intent(this, RegistrationIntentService.class);
		startService(intent);

		// Set up the device update manager
		DeviceUtil.setDeviceListListener(this);
		// The same injected manager receives both device change and device update events.
		DeviceUtil.setDeviceChangeListener(mUpdateManager);
		DeviceUtil.setDeviceUpdateListener(mUpdateManager);
	}

	@Override
	public void onDeviceListRetrievalSucceeded() {
		LogUtil.i("DeviceListRetrieval", "Succeeded");

		startDeviceList();
	}

	@Override
	public void onDeviceListRetrievalFailed(final int responseCode, final ErrorResponse errorResponse) {
		// Produces a message such as "Device list retrieval failed with response code 401",
		// followed by one line per error field.
		LogUtil.e(this.getClass().getSimpleName(),
			String.format("Device list retrieval failed with response code %d", responseCode));
		if(errorResponse != null && errorResponse.getErrors() != null) {
			for(com.renriza.mobilesdk.Error e : errorResponse.getErrors()) {
				LogUtil.e(this.getClass().getSimpleName(), e.getField() + ": " + e.getDescription());
			}
		}
		// A device-list failure is reported as a login failure, so subclasses restore their
		// non-loading UI.
		onLoginFailed(responseCode);
	}

	private void startDeviceList() {
		SessionInfo.setWasLoggedIn(true);
		// The device list screen opens only while some activity of the app is in the foreground.
		if (((NetCamApplication)getApplication()).hasForegroundedActivity()) {
			Intent intent = new Intent(this, DeviceListActivity.class);
			startActivity(intent);
		} else { // Perform a backgrounded logout
			SessionInfo.setWasBackgrounded(true);
			// The override lets the next auto-login run even when the auto-login preference is
			// off; LaunchActivity clears it on its next check.
			SessionInfo.setOverrideAutoLoginPreference(true);

			LogoutUtil.getInstance(this).backgroundLogout();
			// Re-arms auto-login so that a later resume can sign in again after the background
			// logout.
			mShouldAttemptAutoLogin = true;

		}

	}

	/**
	 * The three activities listed here match the INJECTS list of the module adapter.
	 */
	@dagger.Module(includes = SingletonModule.class, injects = {LoginActivity.class, LoginEntryActivity.class,
		LaunchActivity.class})
	public static class LoginActivityModule {}
}
