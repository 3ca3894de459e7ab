/*
 * Login form screen that reads the typed credentials, hides the keyboard and hands off to the
 * inherited attemptLogin. It swaps three groups of views: the form, the progress indicator and the
 * error message. The loading-state overrides and onLoginFailed drive these swaps. A connectivity
 * receiver is registered in onResume and unregistered in onPause, and it closes the screen when a
 * disconnect is reported. On creation the fields can be pre-filled from stored account
 * credentials.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.model.SessionInfo;
import com.soldelor.android.androidbelkinnetcam.receiver.NetworkConnectivityReceiver;
import com.soldelor.android.androidbelkinnetcam.utility.NetworkUtil;
import com.renriza.mobilesdk.RenrizaAccountManager;

public class LoginEntryActivity extends LoginActivity {

	@Bind(R.id.toolbar)
	Toolbar mToolbar;

	@Bind(R.id.username)
	EditText mUsernameView;
	@Bind(R.id.password)
	EditText mPasswordView;

	@Bind(R.id.login_error)
	TextView mLoginError;

	@Bind(R.id.email_sign_in_button)
	Button mLoginButton;

	@Bind(R.id.forgot_login)
	TextView mForgotLogin;

	@Bind(R.id.login_progress_bar)
	ProgressBar mLoginProgressBar;

	@Bind(R.id.error_image)
	ImageView mErrorImage;

	@Bind(R.id.login_progress_text)
	TextView mLoginProgressText;

	/**
	 * Anonymous subclass so the callback can close this particular activity; a connected status is
	 * ignored.
	 */
	private BroadcastReceiver mNetworkConnectivityReceiver = new NetworkConnectivityReceiver() {
		@Override
		public void onConnectionStatus(boolean connected) {
			if (!connected) {
				LoginEntryActivity.this.finish();
			}
		}
	};

	@Override
	protected int getContentView() {
		return R.layout.activity_login_entry;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// setupToolbar and preFillLoginFields use the bound views, so they must come after
		// super.onCreate.
		super.onCreate(savedInstanceState);
		setupToolbar();
		preFillLoginFields();
	}

	@OnClick(R.id.email_sign_in_button)
	public void submit() {
		// Stores the text into the inherited mUsername and mPassword first, so they hold the
		// values as typed at tap time when attemptLogin runs.
		mUsername = mUsernameView.getText().toString();
		mPassword = mPasswordView.getText().toString();
		hideKeyboard();
		attemptLogin();
	}

	@OnClick(R.id.forgot_login)
	public void forgotLogin() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(NetworkUtil.getForgotPasswordUrl(this)));
        startActivity(intent);
	}

	@Override
    protected void onResume() {
        super.onResume();
        // Error views start hidden on every resume, so a message left from an earlier failed
        // attempt isn't shown on return.
        setVisibilityForErrorViews(View.INVISIBLE);
        registerReceiver(mNetworkConnectivityReceiver, NetworkConnectivityReceiver.getIntentFilter());
    }

	public void setupToolbar() {

		setSupportActionBar(mToolbar);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_chevron_left);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}


	@Override
	protected void setVisibilityForLoadingStart() {
		setVisibilityForErrorViews(View.INVISIBLE);
		setVisibilityForMainViews(View.INVISIBLE);
		setVisibilityForLoginProgressViews(View.VISIBLE);
	}

	@Override
	protected void setVisibilityForLoadingEnd() {
		// Error views are made visible at the end of every loading pass and show whatever text
		// onLoginFailed last set.
		setVisibilityForLoginProgressViews(View.GONE);
		setVisibilityForMainViews(View.VISIBLE);
		setVisibilityForErrorViews(View.VISIBLE);
	}

	public void setVisibilityForMainViews(int viewState) {
		mUsernameView.setVisibility(viewState);
		mPasswordView.setVisibility(viewState);
		mLoginButton.setVisibility(viewState);
		mForgotLogin.setVisibility(viewState);
	}

	public void setVisibilityForErrorViews(int viewState) {
		mLoginError.setVisibility(viewState);
		mErrorImage.setVisibility(viewState);
	}

	public void setVisibilityForLoginProgressViews(int viewState) {
		mLoginProgressBar.setVisibility(viewState);
		mLoginProgressText.setVisibility(viewState);
		// Any state other than VISIBLE, such as INVISIBLE or GONE, stops the animation on the bar.
		if(viewState == View.VISIBLE){
			mLoginProgressBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_animation));
		}
		else{
			mLoginProgressBar.clearAnimation();
		}
	}

	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the decor view's window token so the keyboard closes whichever field has focus;
		// flags 0 sets no special hide conditions.
		imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
	}

	private void preFillLoginFields(){
		// Pre-fills only when the auto-login preference is true and SessionInfo.wasBooted() holds.
		// Even then, both stored values must be non-null and non-empty; otherwise the fields keep
		// their layout defaults.
		if(mPrefs.getBoolean(mAutoLoginKey, false)
				&& SessionInfo.wasBooted()) {

			String username  = RenrizaAccountManager.getInstance().getUsername();
			String password  = RenrizaAccountManager.getInstance().getPassword();

			if (username != null && !username.isEmpty() &&
					password != null && !password.isEmpty()){

				mUsernameView.setText(username);
				mPasswordView.setText(password);
			}
		}
	}

	@Override
	protected void onPause() {
		// Pairs with the registration in onResume, so the receiver is only active while the screen
		// is resumed.
		unregisterReceiver(mNetworkConnectivityReceiver);
		super.onPause();
	}

	@Override
	public void onLoginFailed(int errorCode) {
		// Sets the message before setVisibilityForLoadingEnd reveals the error views, so the new
		// text is shown rather than a stale one.
		String errorMessage = NetworkUtil.getLoginFailureMessage(this, errorCode);
		mLoginError.setText(errorMessage);
		setVisibilityForLoadingEnd();
	}

}
