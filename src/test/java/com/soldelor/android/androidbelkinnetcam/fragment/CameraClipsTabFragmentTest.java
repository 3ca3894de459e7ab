/*
 * Opens the camera dashboard for two cameras from the Cloud rule's data and checks the clips tab
 * and the camera tab's promo against each camera's subscription. For the subscribed camera, the
 * test reads the switches and expiry. It waits for the thumbnails in the first four grid cells,
 * compares their durations in order, and opens the first clip. It then turns clip saving off and
 * waits for that to reach the server data. For the camera without the subscription, it checks that
 * the sales text and the promo each open a sign-up page for that device.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;


import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.activity.CameraDashboardActivity;
import com.soldelor.android.androidbelkinnetcam.activity.ClipVideoActivity;
import com.soldelor.android.androidbelkinnetcam.model.EventModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.Cloud;

/** The clips tab and the camera tab's promo banner, against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class CameraClipsTabFragmentTest {
    @Rule public Cloud cloud = new Cloud();

    /**
     * Runs the full create, start and resume setup from the intent that newActivityIntent builds
     * for the alias. The rule must have logged in before this is called.
     */
    private static Activity dashboard(String alias) {
        return Robolectric.buildActivity(CameraDashboardActivity.class,
                CameraDashboardActivity.newActivityIntent(RuntimeEnvironment.getApplication(), alias)).setup().get();
    }

    /**
     * Started activities are read from the application's shadow rather than from the activity's,
     * so a start made through the application context is also seen.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** netcam-a1 has iSecurity to 2099: switches, expiry, the four newest finished clips with thumbnails; a clip opens. */
    @Test
    public void clipsTabShowsSubscribedCamerasClips() {
        cloud.login("alice", "alice-pass");
        Activity a = dashboard("netcam-a1");

        assertEquals(View.VISIBLE, a.findViewById(R.id.iSecurity_container).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.no_iSecurity_view).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iSecurity_promo).getVisibility());
        assertTrue(((TextView) a.findViewById(R.id.expiration_date)).getText().toString().contains("2099"));
        SwitchCompat save = a.findViewById(R.id.save_clips_switch);
        assertTrue(save.isChecked());
        assertTrue(((SwitchCompat) a.findViewById(R.id.push_notification_switch)).isChecked());

        GridLayout grid = a.findViewById(R.id.recent_clips_grid);
        StringBuilder durations = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            ImageView preview = grid.getChildAt(i).findViewById(R.id.preview_image);
            // The wait sits inside the loop, so each of the four cells is waited on in turn,
            // whichever thumbnail arrives first.
            Cloud.await(() -> preview.getDrawable() != null); // thumbnails arrive in any order
            durations.append(((TextView) grid.getChildAt(i).findViewById(R.id.duration)).getText()).append(' ');
        }
        // newest first; ev-a1-5 is still PROCESSING and left out
        assertEquals("0:06 0:10 0:08 0:12 ", durations.toString());

        // Cell 0 holds the newest finished clip, so the event handed to ClipVideoActivity must be
        // ev-a1-4, the one whose duration is 0:06.
        grid.getChildAt(0).findViewById(R.id.preview_image).performClick();
        Intent play = nextStarted();
        assertEquals(ClipVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("ev-a1-4", ((EventModel) play.getSerializableExtra(a.getString(R.string.event_key))).getId());

        // The save switch starts checked, so one tap turns it off. The await polls
        // settings.cam.motionEnabled in the server data until it reads false.
        save.performClick();
        Cloud.await(() -> !cloud.standIn.data().device("netcam-a1").getAsJsonObject("settings")
                .getAsJsonObject("cam").get("motionEnabled").getAsBoolean());
    }

    /** netcam-c1 has no iSecurity: the sales text instead of the clips, the promo banner on the camera tab; both open sign-up. */
    @Test
    public void cameraWithoutISecurityOffersSignUp() {
        cloud.login("carol", "carol-pass");
        Activity a = dashboard("netcam-c1");

        assertEquals(View.GONE, a.findViewById(R.id.iSecurity_container).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.no_iSecurity_view).getVisibility());
        TextView sales = a.findViewById(R.id.iSecurity_sales_text);
        assertEquals(a.getString(R.string.iSecurity_sales_text), sales.getText().toString());
        View promo = a.findViewById(R.id.iSecurity_promo);
        assertEquals(View.VISIBLE, promo.getVisibility());

        // Each view is clicked and its started intent checked in turn. The page URL must carry the
        // camera's device id dev-c1, not its alias netcam-c1.
        for (View v : new View[] {sales, promo}) {
            v.performClick();
            shadowOf(Looper.getMainLooper()).idle(); // the click debouncer lets the next click through
            Intent signUp = nextStarted();
            assertEquals(Intent.ACTION_VIEW, signUp.getAction());
            assertTrue(signUp.getDataString(), signUp.getDataString().contains("dev-c1"));
        }
    }
}
