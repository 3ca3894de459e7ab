/*
 * Shows a no-internet banner while the device is offline and, if enabled, opens a shade activity
 * below it. The shade flag is read from layout attributes in onInflate, and the banner view is
 * bound in onCreateView. onResume applies the current connection state, then registers a receiver
 * that reapplies the state on each connectivity change. onPause unregisters that receiver, so
 * updates arrive only while the fragment is resumed.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.activity.LaunchActivity;
import com.soldelor.android.androidbelkinnetcam.activity.NetworkConnectivityShadeActivity;
import com.soldelor.android.androidbelkinnetcam.model.SessionInfo;
import com.soldelor.android.androidbelkinnetcam.receiver.NetworkConnectivityReceiver;
import com.soldelor.android.androidbelkinnetcam.utility.NetworkUtil;

public class NetworkConnectivityFragment extends Fragment {

	/* ===================================================================================
	 * Variable Declarations
	 * =================================================================================== */
	@Bind(R.id.no_internet) RelativeLayout mNoInternetBanner;
	/**
	 * Read from the NetworkConnectivityFragment styleable in onInflate, defaulting to true when
	 * the attribute is absent; decides whether going offline also launches the shade activity.
	 */
	private boolean mShowShade;
	private BroadcastReceiver mNetworkConnectionReceiver;

	/* ===================================================================================
	 * Fragment Lifecycle
	 * =================================================================================== */

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.view_no_internet, container, false);
		ButterKnife.bind(this, view);
		return view;
	}

	@Override
	public void onInflate(Activity activity, AttributeSet attrs, Bundle savedInstanceState) {
		super.onInflate(activity, attrs, savedInstanceState);

		final TypedArray typedArray = activity.obtainStyledAttributes(attrs, R.styleable.NetworkConnectivityFragment);
		mShowShade = typedArray.getBoolean(0, true);
		typedArray.recycle();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The state is checked directly here because connectivity changes that happened while
		// paused were never delivered to a receiver.
		setVisibility(NetworkUtil.isConnected(getActivity()));
		registerBroadcastReceiver();
	}

	@Override
	public void onPause() {
		// Unregistering before super.onPause pairs with the registration in onResume; each resume
		// creates a fresh receiver instance.
		unregisterBroadcastReceiver();
		super.onPause();
	}

	/* ===================================================================================
	 * Private Methods
	 * =================================================================================== */

	private void registerBroadcastReceiver() {
		mNetworkConnectionReceiver = new NetworkConnectivityReceiver() {
			@Override
			public void onConnectionStatus(boolean connected) {
				super.onConnectionStatus(connected);
				setVisibility(connected);
			}
		};
		getActivity().registerReceiver(mNetworkConnectionReceiver, NetworkConnectivityReceiver.getIntentFilter());
	}

	private void unregisterBroadcastReceiver() {
		getActivity().unregisterReceiver(mNetworkConnectionReceiver);
		mNetworkConnectionReceiver = null;
	}

	private void setVisibility(boolean connected) {
		if (connected) {
			mNoInternetBanner.setVisibility(View.GONE);
		} else if (getActivity() instanceof LaunchActivity || !SessionInfo.wasRestarted()) {
			mNoInternetBanner.setVisibility(View.VISIBLE);
			mNoInternetBanner.bringToFront();
			if (mShowShade) {
				final Window window = getActivity().getWindow();
				final View view = getView();
				// Posting defers the launch until the fragment's view has been laid out, so
				// getBottom gives its real lower edge; that position and the current window flags
				// are handed to the shade activity.
				view.post(new Runnable() {
					@Override
					public void run() {
						startActivity(NetworkConnectivityShadeActivity.newActivityIntent(getActivity(), view.getBottom(), window.getAttributes().flags));
					}
				});
			}
		}
	}
}
