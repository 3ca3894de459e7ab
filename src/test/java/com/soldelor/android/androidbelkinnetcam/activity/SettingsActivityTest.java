/*
 * Builds a logged-in session by hand, opens the settings screen and checks the summaries its
 * fragment shows, then logs out through the list row and its confirmation dialog. The setup runs
 * in order: the SDK config, then the account store with a saved account, then the authentication
 * manager with a parsed current user, then the session flag. Logout is checked by four results:
 * the launch intent started on the application, its clear-task flag, the session flag reset to
 * false, and the stored username emptied to an empty string.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.ListView;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.fragment.SettingsFragment;
import com.soldelor.android.androidbelkinnetcam.model.SessionInfo;
import com.soldelor.android.androidbelkinnetcam.utility.LogoutUtil;
import com.renriza.mobilesdk.AuthenticationManager;
import com.renriza.mobilesdk.RenrizaAccountManager;
import com.renriza.mobilesdk.SdkConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    /** Version, username and the reset-password page; logout, confirmed, forgets the account and goes back to launch. */
    @Test
    public void showsAccountAndLogsOutToLaunch() throws Exception {
        // LogoutUtil keeps a static instance. Clearing it makes this test create a fresh one for
        // its own application instead of reusing one left by an earlier test in the same JVM.
        ReflectionHelpers.setStaticField(LogoutUtil.class, "sInstance", null); // one per application
        SdkConfig.prepareSdk(RuntimeEnvironment.getApplication(), "partner", "en");
        RenrizaAccountManager.init("seed");
        RenrizaAccountManager.getInstance().saveAccount("alice", "s3cret");
        AuthenticationManager.init();
        AuthenticationManager.getInstance().parseCurrentUser("alice", "s3cret", "alias-1", "Alice");
        SessionInfo.setWasLoggedIn(true);

        SettingsActivity activity = Robolectric.setupActivity(SettingsActivity.class);
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentById(R.id.settings_container);
        PreferenceScreen screen = fragment.getPreferenceScreen();
        assertEquals("Version 1.0", screen.findPreference(activity.getString(R.string.settings_about_key)).getSummary());
        assertEquals("Alice", screen.findPreference(activity.getString(R.string.settings_username_key)).getSummary());
        assertTrue(screen.findPreference(activity.getString(R.string.settings_reset_password_key)).getIntent().getDataString()
                .endsWith("/logintoresetpasswd.html?lang=" + activity.getString(R.string.language_id)));

        Preference logout = screen.findPreference(activity.getString(R.string.settings_logout_key));
        ListView list = activity.findViewById(android.R.id.list);
        // Preference rows are clicked through the ListView by position. The preference's order is
        // used as that position, so this assumes order matches the row index on this screen.
        list.performItemClick(null, logout.getOrder(), 0);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        // Masking with the flag keeps only that bit, so other flags on the intent do not affect
        // the check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertFalse(SessionInfo.wasLoggedIn());
        assertEquals("", RenrizaAccountManager.getInstance().getUsername());
    }
}
