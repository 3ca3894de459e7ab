package com.soldelor.android.androidbelkinnetcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.soldelor.android.androidbelkinnetcam.R;
import com.renriza.mobilesdk.AuthenticationManager;
import com.renriza.mobilesdk.RenrizaAccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.Cloud;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityAutoLoginTest {
    @Rule
    public Cloud cloud = new Cloud();

    /** The account a login saved: encrypted under the app's key, and the auto-login pref it writes. */
    private static void saveAccount(String user, String password, boolean autoLogin) {
        RenrizaAccountManager.init(RuntimeEnvironment.getApplication().getString(R.string.encryption_key));
        RenrizaAccountManager.getInstance().saveAccount(user, password);
        RuntimeEnvironment.getApplication().getSharedPreferences("belkinprefs", 0).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.settings_auto_login_key), autoLogin).commit();
    }

    /** Launch, answer the end-of-life notice: no camera is detected, so the launch screen logs in. */
    private static LaunchActivity launch() {
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** With the saved account, the launch logs in to the stand-in and goes on to the device list. */
    @Test
    public void savedAccountLogsInAndOpensTheDeviceList() {
        saveAccount("alice", "alice-pass", true);
        ShadowActivity shadow = shadowOf(launch());
        Cloud.await(() -> shadow.peekNextStartedActivity() != null);
        assertEquals(DeviceListActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("alice", AuthenticationManager.getInstance().getCurrentUser().getUsername());
    }

    /** Branches: auto-login turned off starts no login; a saved account the cloud refuses brings the buttons back. */
    @Test
    public void noAutoLoginWhenOffAndButtonsBackWhenRefused() throws Exception {
        saveAccount("alice", "alice-pass", false);
        LaunchActivity off = launch();
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, off.findViewById(R.id.progress_bar).getVisibility());
        assertEquals(0, cloud.standIn.mainChannels("alice"));

        saveAccount("alice", "old-pass", true);
        LaunchActivity refused = launch();
        Cloud.await(() -> refused.findViewById(R.id.progress_bar).getVisibility() == View.VISIBLE);
        Cloud.await(() -> refused.findViewById(R.id.login_text_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, refused.findViewById(R.id.progress_bar).getVisibility());
        assertNull(shadowOf(refused).getNextStartedActivity());
    }
}
