/*
 * Walks through a forced logout. The launch screen's auto-login reaches the device list, and then
 * the Cloud rule's standIn kicks the account out. The test checks the dialog's title and message
 * and that AuthenticationManager reports logged out. It also checks that the dialog's neutral
 * button restarts LaunchActivity with FLAG_ACTIVITY_CLEAR_TASK and clears SessionInfo's logged-in
 * flag. Activities are driven through ActivityControllers in the order of a real switch, and
 * Cloud.await polls for events that arrive from network work.
 */
package com.soldelor.android.androidbelkinnetcam.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.activity.CameraSetupActivityTest;
import com.soldelor.android.androidbelkinnetcam.activity.DeviceListActivity;
import com.soldelor.android.androidbelkinnetcam.activity.LaunchActivity;
import com.soldelor.android.androidbelkinnetcam.model.SessionInfo;
import com.renriza.mobilesdk.AuthenticationManager;
import com.renriza.mobilesdk.RenrizaAccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.Cloud;

@RunWith(RobolectricTestRunner.class)
public class LogoutUtilTest {

    @Rule
    public Cloud cloud = new Cloud();

    /**
     * Logged in by the launch screen's auto-login, on the device list; the cloud kicks the
     * account out, the forced-logout dialog tells why, and its button goes back to launch, which
     * then offers setup and login.
     */
    @Test
    public void kickOutShowsForcedLogoutDialogThenLaunch() {
        // Cleared so this test's application gets its own LogoutUtil, not one left in the static
        // field by an earlier test.
        ReflectionHelpers.setStaticField(LogoutUtil.class, "sInstance", null); // one per application
        android.content.Context app = RuntimeEnvironment.getApplication();
        // Initialised with the app's encryption key before getInstance is used, then given the
        // credentials for the auto-login.
        RenrizaAccountManager.init(app.getString(R.string.encryption_key));
        RenrizaAccountManager.getInstance().saveAccount("alice", "alice-pass");
        // commit writes synchronously, so the preference is stored before the launch screen is
        // built; 0 is MODE_PRIVATE.
        app.getSharedPreferences("belkinprefs", 0).edit().putBoolean(app.getString(R.string.settings_auto_login_key), true).commit();

        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // end-of-life notice
        // A one-element array lets the lambda hand back the intent it found, since a lambda
        // captures only effectively final locals.
        Intent[] next = new Intent[1];
        // Each poll takes the next started intent, so intents for other activities are consumed
        // until the device list appears.
        Cloud.await(() -> (next[0] = shadowOf(launch.get()).getNextStartedActivity()) != null
                && next[0].getComponent().getClassName().equals(DeviceListActivity.class.getName()));
        // Pausing launch before the list is set up and stopping it after follows the lifecycle
        // order of a real activity switch.
        launch.pause();
        ActivityController<DeviceListActivity> list = Robolectric.buildActivity(DeviceListActivity.class, next[0]).setup();
        launch.stop();
        // One main channel for alice shows the cloud side saw the login before the kick-out.
        assertEquals(1, cloud.standIn.mainChannels("alice"));

        cloud.standIn.kickOut("alice");
        // The wait checks the title as well as showing. The kick-out arrives asynchronously, and
        // until then the latest dialog can be an earlier one.
        Cloud.await(() -> ShadowDialog.getLatestDialog().isShowing()
                && app.getString(R.string.forced_logout_title).equals(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString()));
        AlertDialog forced = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.forced_logout_kick_out_message), shadowOf(forced).getMessage().toString());
        assertFalse(AuthenticationManager.getInstance().isLoggedIn());

        forced.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Runs the work the click posted to the main looper, including the restart of the launch
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), back.getComponent().getClassName());
        // The mask tests only the CLEAR_TASK bit, so other flags on the intent do not matter.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK);
        assertFalse(SessionInfo.wasLoggedIn());

        ActivityController<LaunchActivity> again = Robolectric.buildActivity(LaunchActivity.class, back).setup();
        CameraSetupActivityTest.detectionsDone();
        // A visible login text shows the fresh launch screen offers login again after the logout.
        assertEquals(View.VISIBLE, again.get().findViewById(R.id.login_text_view).getVisibility());
    }
}
