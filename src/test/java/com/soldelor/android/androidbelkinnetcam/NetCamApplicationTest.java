package com.soldelor.android.androidbelkinnetcam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.soldelor.android.androidbelkinnetcam.activity.FlashcardsActivity;
import com.soldelor.android.androidbelkinnetcam.activity.LaunchActivity;
import com.soldelor.android.androidbelkinnetcam.activity.SettingsActivity;
import com.soldelor.android.androidbelkinnetcam.model.SessionInfo;
import com.soldelor.android.androidbelkinnetcam.utility.LogoutUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class NetCamApplicationTest {

    /** Not logged in, a signed-in screen that resumes sends the user back to launch; the setup guide is exempt. */
    @Test
    public void resumeGuardSendsToLaunchWhenNotLoggedIn() {
        ReflectionHelpers.setStaticField(LogoutUtil.class, "sInstance", null); // one per application
        SessionInfo.setWasLoggedIn(false);

        Robolectric.setupActivity(SettingsActivity.class);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SessionInfo.wasRestarted());

        Robolectric.setupActivity(FlashcardsActivity.class);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
