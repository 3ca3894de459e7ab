/*
 * Checks, under Robolectric, the application's session guard: a signed-in screen that resumes
 * without a login goes to LaunchActivity, and a screen left in the background long enough logs the
 * session out. Each test first clears LogoutUtil's static sInstance and then sets SessionInfo
 * flags. It then drives activity lifecycles through Robolectric and advances the main looper's
 * clock to stay under or cross the background delay. The Cloud rule supplies the account server
 * that the login and the channel count come from.
 */
package com.soldelor.android.androidbelkinnetcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.soldelor.android.androidbelkinnetcam.activity.FlashcardsActivity;
import com.soldelor.android.androidbelkinnetcam.activity.LaunchActivity;
import com.soldelor.android.androidbelkinnetcam.activity.SettingsActivity;
import com.soldelor.android.androidbelkinnetcam.model.SessionInfo;
import com.soldelor.android.androidbelkinnetcam.utility.LogoutUtil;
import com.renriza.mobilesdk.AuthenticationManager;
import com.renriza.mobilesdk.RenrizaAccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.Cloud;

@RunWith(RobolectricTestRunner.class)
public class NetCamApplicationTest {

    @Rule
    public Cloud cloud = new Cloud();

    /** Not logged in, a signed-in screen that resumes sends the user back to launch; the setup guide is exempt. */
    @Test
    public void resumeGuardSendsToLaunchWhenNotLoggedIn() {
        // Clearing it means the next LogoutUtil.getInstance call cannot hand back an instance left
        // by an earlier test.
        ReflectionHelpers.setStaticField(LogoutUtil.class, "sInstance", null); // one per application
        SessionInfo.setWasLoggedIn(false);

        Robolectric.setupActivity(SettingsActivity.class);
        // getNextStartedActivity takes the oldest recorded start, so this is the first activity
        // started while SettingsActivity came up.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SessionInfo.wasRestarted());

        Robolectric.setupActivity(FlashcardsActivity.class);
        // The earlier call already consumed the LaunchActivity start, so null here shows
        // FlashcardsActivity started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Backgrounding: a signed-in screen left for 2 s logs the session out, keeping the saved
     * account and arming auto-login, and its return restarts at launch; a return within 2 s, or a
     * screen that set the background override (the icon picker), keeps the session.
     */
    @Test
    public void backgroundedSessionLogsOutAndRestartsAtLaunch() {
        ReflectionHelpers.setStaticField(LogoutUtil.class, "sInstance", null); // one per application
        RenrizaAccountManager.init("seed");
        RenrizaAccountManager.getInstance().saveAccount("alice", "alice-pass");
        cloud.login("alice", "alice-pass");
        // Routes the SDK's logout notifications to the LogoutUtil created for this application
        // after the reset above.
        AuthenticationManager.getInstance().setLogoutListener(LogoutUtil.getInstance(RuntimeEnvironment.getApplication()));
        SessionInfo.setWasLoggedIn(true);
        ActivityController<SettingsActivity> settings = Robolectric.buildActivity(SettingsActivity.class).setup();

        settings.pause();
        // 1500 ms is under the 2 s limit, so the resume that follows must keep the session.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        settings.resume();
        // With the override set, the next full 2000 ms pause must not log out, as the two asserts
        // below check.
        SessionInfo.setOverrideBackgroundBehavior(true);
        settings.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        settings.resume();
        assertTrue(AuthenticationManager.getInstance().isLoggedIn());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Cleared first, so the assert further down proves that the logout itself sets it back to
        // true.
        SessionInfo.setOverrideAutoLoginPreference(false);
        settings.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(AuthenticationManager.getInstance().isLoggedIn());
        // The server drops the account's main channels asynchronously, so the test polls until
        // none remain.
        Cloud.await(() -> cloud.standIn.mainChannels("alice") == 0);
        assertTrue(SessionInfo.getOverrideAutoLoginPreference());
        assertEquals("alice", RenrizaAccountManager.getInstance().getUsername());
        settings.resume();
        // Resuming after the logout must restart the user at LaunchActivity.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
    }
}
