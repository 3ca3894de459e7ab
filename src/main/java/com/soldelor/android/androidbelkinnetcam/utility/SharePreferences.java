package com.soldelor.android.androidbelkinnetcam.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Helper class to put and read values from shared preferences.
 */
public class SharePreferences {
	
	/**
	 * This is its own private file, separate from the default preferences used by RateMe.
	 */
	private static final String BELKIN_PREFERENCE = "belkinprefs";
	private static final String USER_TAPPED = "user_tapped_learnmore";
	
	private Context mContext;
	
	public SharePreferences(Context context) {
		this.mContext = context;
	}
	
	/**
	 * Whether the user tapped the learn more button.
	 */
	public boolean getNetcamEolAlertTapped() {
		SharedPreferences pref = mContext.getSharedPreferences(BELKIN_PREFERENCE,
				Context.MODE_PRIVATE);
		
		return pref.getBoolean(USER_TAPPED, false);
	}

	/**
	 * Stores whether the user tapped the learn more button.
	 */
	public void setNetcamEoltAlertTapped(boolean set) {
		SharedPreferences pref = mContext.getSharedPreferences(BELKIN_PREFERENCE,
				Context.MODE_PRIVATE);

		// apply() writes to disk in the background, but later reads through this file see the new
		// value at once.
		pref.edit().putBoolean(USER_TAPPED, set).apply();
	}

}
