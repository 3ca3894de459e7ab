/*
 * Shows the preference screen loaded from the settings XML and fills in values known only at
 * runtime. onCreate loads the preferences. onCreateView lets the superclass build the list, binds
 * the list view and key strings, and removes the list's dividers and padding. It then configures
 * the about, logout, username and reset-password entries. Each configure step looks its preference
 * up by key and does nothing if it is absent.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.preference.ConfigurableDialogPreference;
import com.soldelor.android.androidbelkinnetcam.utility.AppInfoUtil;
import com.soldelor.android.androidbelkinnetcam.utility.LogoutUtil;
import com.soldelor.android.androidbelkinnetcam.utility.NetworkUtil;
import com.renriza.mobilesdk.AuthenticationManager;

public class SettingsFragment extends PreferenceFragment {

	/* ===================================================================================
	 * Views and Binding
	 * =================================================================================== */
	@Bind(android.R.id.list) ListView mListView;

	/* ===================================================================================
	 * LifeCycle Handler
	 * =================================================================================== */

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		addPreferencesFromResource(R.xml.settings);
	}

	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Binding must follow super.onCreateView, because the ListView with android.R.id.list
		// exists only inside the view the superclass returns; this call also fills the key strings
		// used below.
		ButterKnife.bind(this, view);

		setupListView();

		Activity activity = getActivity();
		PreferenceScreen preferenceScreen = getPreferenceScreen();

		// getPreferenceScreen can return null when no preferences were added, so all four
		// configure steps are skipped together when it or the activity is null.
		if (activity != null && preferenceScreen != null) {
			configureAboutPreference(preferenceScreen, activity);
			configureLogoutPreference(preferenceScreen, activity);
			configureUsernamePreference(preferenceScreen, activity);
			configureResetPasswordPreference(preferenceScreen, activity);
		}

		return view;
	}

	/* ===================================================================================
	 * Internal Methods
	 * =================================================================================== */

	public void setupListView() {
		mListView.setDividerHeight(0);
		mListView.setPadding(0, 0, 0, 0);
	}

	/* ===================================================================================
	 * Preference Configuration
	 * =================================================================================== */

	private void configureAboutPreference(PreferenceScreen preferenceScreen, Activity activity) {
		Preference aboutPreference = preferenceScreen.findPreference(aboutKey);
		if (aboutPreference != null) {
			// versionString is a format template, so with a version name of 2.1 the summary is the
			// template with 2.1 placed at its placeholder.
			aboutPreference.setSummary(String.format(versionString, AppInfoUtil.getVersionName(activity)));
		}
	}

	private void configureResetPasswordPreference(PreferenceScreen preferenceScreen, Activity activity) {
		Preference resetPreference = preferenceScreen.findPreference(resetKey);
		if (resetPreference != null) {
			// Changes the data of the intent attached to the preference, so tapping the entry
			// opens the reset-password URL from NetworkUtil.
			resetPreference.getIntent().setData(Uri.parse(NetworkUtil.getResetPasswordUrl(activity)));
		}
	}

	private void configureLogoutPreference(PreferenceScreen preferenceScreen, Activity activity) {
		// Start logout when user clicks the OK button in the dialog.
		ConfigurableDialogPreference logoutPreference = (ConfigurableDialogPreference) preferenceScreen.findPreference(logoutKey);
		if (logoutPreference != null) {
			logoutPreference.setOnClickListener(new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					// Only the positive button acts. With a logged-in user the logout request goes
					// to AuthenticationManager; otherwise LogoutUtil's failure path runs with
					// INVALID_REQUEST instead of sending a request.
					if (which == DialogInterface.BUTTON_POSITIVE) {
						if (AuthenticationManager.getInstance().isLoggedIn()) {
							AuthenticationManager.getInstance().logout();
						} else {
							LogoutUtil.getInstance(getActivity()).onLogoutFailed(AuthenticationManager.LogoutFailureReason.INVALID_REQUEST);
						}
					}
				}
			});
		}
	}

	private void configureUsernamePreference(PreferenceScreen preferenceScreen, Activity activity) {
		Preference usernamePreference = preferenceScreen.findPreference(usernameKey);
		// Each link is checked because without a logged-in user there is no current user, and the
		// summary then stays as declared in the XML.
		if (usernamePreference != null &&
		    AuthenticationManager.getInstance() != null &&
		    AuthenticationManager.getInstance().getCurrentUser() != null) {

			usernamePreference.setSummary(AuthenticationManager.getInstance().getCurrentUser().getDisplayName());
		}
	}

	/* ===================================================================================
	 * Resource Fields
	 * =================================================================================== */

	@BindString(R.string.settings_about_key) String aboutKey;
	@BindString(R.string.settings_logout_key) String logoutKey;
	@BindString(R.string.settings_reset_password_key) String resetKey;
	@BindString(R.string.settings_username_key) String usernameKey;
	@BindString(R.string.templated_version_string) String versionString;
	@BindString(R.string.language_id) String languageId;

}
