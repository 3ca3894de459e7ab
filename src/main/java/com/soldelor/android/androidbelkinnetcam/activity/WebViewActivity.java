/*
 * Shows one URL in a WebView under a toolbar, optionally with a title and a panel giving the app
 * version and build date. Callers build the intent with either newActivityIntent overload.
 * onCreate reads the data URI and extras back, picks a WebViewClient and loads the page, and it
 * finishes immediately when no URI was given. The WebView's timers and state follow the activity's
 * pause, resume and destroy, and showProgressBar and finish(int) implement WebViewContainer.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.WebViewClientBase;
import com.soldelor.android.androidbelkinnetcam.WebViewClientType;
import com.soldelor.android.androidbelkinnetcam.WebViewContainer;
import com.soldelor.android.androidbelkinnetcam.utility.AppInfoUtil;

public class WebViewActivity extends AppCompatActivity implements WebViewContainer {

	/**
	 * Set only after a non-empty data URI has been confirmed in onCreate.
	 */
	private String mUriString;

	@Bind(R.id.toolbar)
	Toolbar mToolbar;

	@Bind(R.id.webview)
	WebView mWebView;

	@Bind(R.id.content)
	LinearLayout mContent;

	@Bind(R.id.progress_bar)
	ProgressBar mProgressBar;

	@Bind(R.id.version_textview)
	TextView mVersionTextView;

	@Bind(R.id.build_date_textview)
	TextView mBuildDateTextView;

	@Bind(R.id.app_info_container)
	LinearLayout mAppInfoContainer;

	@Bind(R.id.toolbar_title)
	TextView mToolbarTitle;


	@BindString(R.string.extra_webview_title)
	String titleExtraName;

	@BindString(R.string.extra_webview_show_app_info)
	String showAppInfoExtraName;

	@BindString(R.string.extra_webview_client)
	String webViewClientExtraName;

	@BindString(R.string.android_version_format)
	String mVersionFormat;

	@BindString(R.string.templated_build_date)
	String mBuildDateFormat;

	/**
	 * A null title adds no extra, so onCreate leaves the toolbar title as the layout has it. This
	 * overload always sets the client extra to BASE_CLIENT.
	 */
	public static Intent newActivityIntent(Context context, String uriString, String title,
			boolean showAppInfo) {
		Intent intent = new Intent(context, WebViewActivity.class);
		intent.setData(Uri.parse(uriString));

		if (title != null) {
			intent.putExtra(context.getString(R.string.extra_webview_title), title);
		}

		intent.putExtra(context.getString(R.string.extra_webview_show_app_info), showAppInfo);
		intent.putExtra(context.getString(R.string.extra_webview_client), WebViewClientType.BASE_CLIENT);

		return intent;
	}

	public static Intent newActivityIntent(Context context, String uriString, String title, WebViewClientType clientType){
		// Reuses the first overload with showAppInfo false, then writes the client extra again
		// under the same key, replacing BASE_CLIENT with clientType.
		Intent intent  = newActivityIntent(context, uriString, title, false);
		intent.putExtra(context.getString(R.string.extra_webview_client), clientType);
		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_view);
		ButterKnife.bind(this);
		setupToolbar();

		Intent intent = getIntent();
		// A missing or empty data URI leaves nothing to load, so the activity finishes and the
		// rest of the setup is skipped.
		if (intent.getDataString() == null || intent.getDataString().isEmpty()) {
			finish();
		} else {
			// set up title in the toolbar, if included
			if (intent.hasExtra(titleExtraName)) {
				setToolbarTitle(intent.getStringExtra(titleExtraName));
			}

			// set up the app info view
			if (intent.getBooleanExtra(showAppInfoExtraName, false)) {
				mAppInfoContainer.setVisibility(View.VISIBLE);
				mVersionTextView.setText(String.format(mVersionFormat,
						AppInfoUtil.getVersionName(this)));
				mBuildDateTextView.setText(String.format(mBuildDateFormat,
						AppInfoUtil.getBuildDate(this)));
			}

			// set up the webview client
			if(intent.hasExtra(webViewClientExtraName)){
				WebViewClientType clientType = (WebViewClientType) intent
						.getSerializableExtra(webViewClientExtraName);
				mWebView.setWebViewClient(clientType.getWebViewClient(this));
			}
			else{
				mWebView.setWebViewClient(new WebViewClientBase(this));
			}

			mUriString = intent.getDataString();
			mWebView.getSettings()
					.setJavaScriptEnabled(true);
			mWebView.loadUrl(mUriString);
		}
	}

	@Override
	protected void onPause() {
		// pauseTimers applies to the whole process, pausing JavaScript timers for every WebView
		// and not just this one. onResume restarts them in the reverse order.
		mWebView.pauseTimers();
		mWebView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mWebView.onResume();
		mWebView.resumeTimers();
	}

	@Override
	protected void onDestroy() {
		// Destroyed before super.onDestroy so the WebView is torn down while the activity is still
		// intact.
		mWebView.destroy();
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar's up arrow behaves like the back button.
			case android.R.id.home:
				onBackPressed();
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void showProgressBar(boolean shouldShow) {
		// Content and progress bar are mutually exclusive. With shouldShow true, content is GONE
		// and the bar is VISIBLE with the loading animation; with false, this reverses and the
		// animation stops.
		mContent.setVisibility(!shouldShow ? View.VISIBLE : View.GONE);
		mProgressBar.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
		if(shouldShow) {
			mProgressBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_animation));
		}
		else{
			mProgressBar.clearAnimation();
		}
	}

	@Override
	public void finish(int result) {
		// The result is set before finishing so the caller receives it.
		setResult(result);
		finish();
	}

	private void setupToolbar() {
		setSupportActionBar(mToolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_chevron_left);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
	}

	private void setToolbarTitle(String title) {
		mToolbarTitle.setText(title);
	}
}
