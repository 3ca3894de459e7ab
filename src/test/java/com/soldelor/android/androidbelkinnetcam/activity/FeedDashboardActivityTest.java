/*
 * Drives the feed dashboard of a camera shared to the logged-in user through its online and
 * offline states. The Cloud rule logs in first, and the activity is built from the intent that
 * newActivityIntent makes for the alias. The test reads the toolbar title, the play button and the
 * unavailable views, and checks the intent that the play button starts. It then flips the device
 * offline in the rule's server data, waits until the device manager's cached status agrees, and
 * cycles pause and resume before reading the offline layout.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;


import com.renriza.mobilesdk.DevicesManager;
import com.soldelor.android.androidbelkinnetcam.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import standin.Cloud;

/** Bob's netcam-b1, shared to alice, in its feed dashboard. */
@RunWith(RobolectricTestRunner.class)
public class FeedDashboardActivityTest {
    /**
     * JUnit applies a rule only from a public field. The test logs in through the rule before
     * building the activity.
     */
    @Rule public Cloud cloud = new Cloud();

    /** Online: the camera's name and the play button, which opens live video; offline: the unavailable shade. */
    @Test
    public void sharedCameraFeedPlaysWhileOnline() {
        cloud.login("alice", "alice-pass");
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<FeedDashboardActivity> controller = Robolectric.buildActivity(FeedDashboardActivity.class,
                FeedDashboardActivity.newActivityIntent(app, "netcam-b1")).setup();
        Activity a = controller.get();

        assertEquals("Nursery", ((TextView) a.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals(View.VISIBLE, a.findViewById(R.id.play_button).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.feed_unavailable).getVisibility());
        a.findViewById(R.id.play_button).performClick();
        Intent video = shadowOf(app).getNextStartedActivity();
        assertEquals(CameraVideoActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("netcam-b1", video.getStringExtra(a.getString(R.string.device_alias_key)));

        cloud.standIn.data().setOnline("netcam-b1", false);
        // The wait is on the device manager's cached device, not on the server data, so the checks
        // below run only once the app's own copy of the status reads offline.
        Cloud.await(() -> !DevicesManager.getInstance().getDeviceByAlias("netcam-b1").getStatus().isOnline());
        // The same activity instance a is paused and resumed, so the view lookups below still read
        // the screen that was checked while online.
        controller.pause().resume();
        assertEquals(View.GONE, a.findViewById(R.id.play_button).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.unavailable_shade).getVisibility());
        assertEquals(a.getString(R.string.feed_unavailable, "Nursery"), ((TextView) a.findViewById(R.id.feed_unavailable)).getText().toString());
    }
}
