package com.soldelor.android.androidbelkinnetcam.utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.activity.CameraDashboardActivity;
import com.soldelor.android.androidbelkinnetcam.model.SessionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RateMeTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** After five good streams the camera dashboard's resume offers the rating; a declined offer comes back only after an upgrade. */
    @Test
    public void fiveGoodStreamsOfferRatingUpgradeResetsIt() {
        streams(5, 3, 2000);
        ActivityController<CameraDashboardActivity> dashboard = openDashboard();
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        assertNotNull(popup.findViewById(R.id.btn_rate_me));
        popup.findViewById(R.id.btn_rate_no).performClick();
        dashboard.pause().stop().destroy();

        streams(5, 3, 2000);
        ShadowDialog.reset();
        openDashboard();
        assertNull(ShadowDialog.getLatestDialog());

        // Android delivers MY_PACKAGE_REPLACED to the receiver the manifest declares.
        app.sendBroadcast(new Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
        streams(5, 3, 2000);
        dashboard = openDashboard();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        dashboard.pause().stop(); // the application dismisses the popup when the dashboard stops
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // still offered; feedback on a phone without a mail app
        openDashboard();
        shadowOf(app).checkActivities(true);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_report_problem).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** A poor picture (quality 2 or less), no first frame, or a first frame after more than 10 s breaks the streak. */
    @Test
    public void poorOrSlowStreamBreaksStreak() {
        streams(4, 3, 10999);
        assertEquals(4, counter());
        streams(1, 2, 1000);
        assertEquals(0, counter());
        streams(4, 5, 1000);
        streams(1, 3, 11000);
        assertEquals(0, counter());
        streams(4, 5, 1000);
        streams(1, 3, -1);
        assertEquals(0, counter());
    }

    /** Records finished sessions as the video screen and player do: quality and screen start on resume, first frame after setupMillis (none when negative). */
    private void streams(int count, int quality, long setupMillis) {
        for (int i = 0; i < count; i++) {
            RateMe.setVideoStreamQuality(quality);
            RateMe.setVideoActivityStartTime(100000);
            if (setupMillis >= 0) {
                RateMe.setVideoStreamStartTime(100000 + setupMillis);
            }
            RateMe.handleRateMeCounter(app);
        }
    }

    private int counter() {
        return PreferenceManager.getDefaultSharedPreferences(app).getInt("SUCCESSFUL_STREAMING_COUNTER", -1);
    }

    private ActivityController<CameraDashboardActivity> openDashboard() {
        SessionInfo.setWasLoggedIn(true);
        ActivityController<CameraDashboardActivity> dashboard = Robolectric.buildActivity(CameraDashboardActivity.class,
                CameraDashboardActivity.newActivityIntent(app, "alias-1")).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return dashboard;
    }
}
