/*
 * Tests ClipsGalleryActivity as reached from CameraDashboardActivity's clips tile, using
 * ClipVideoActivityTest.clips for the expected dates, hours and durations. openGallery starts the
 * dashboard, waits for its preview image and clicks the library view. It then builds the gallery
 * from the intent that click started, keeping the dashboard in dash so a test can check its tile
 * reloads. Pager and no-clips checks wait on Cloud.await because the pages appear only once the
 * server's answers are in.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;


import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.model.EventModel;
import com.soldelor.android.androidbelkinnetcam.model.NetCamDate;
import com.soldelor.android.androidbelkinnetcam.view.ClipScrubberView;
import com.soldelor.android.androidbelkinnetcam.view.HourPickerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Cloud;

/** The clips gallery opened from the clips tab, browsed by date, hour and scrubber. */
@RunWith(RobolectricTestRunner.class)
public class ClipsGalleryActivityTest {
    /**
     * A fresh server per test through JUnit's rule lifecycle.
     */
    @Rule public Cloud cloud = new Cloud();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Runs pending main-looper tasks, such as work a click posted.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Kept so deletedClipLeavesGalleryAndRecentClips can read the dashboard's duration text after
     * the delete.
     */
    private Activity dash;

    /** The clips tab of netcam-a1, then its clips library as the tab starts it. */
    private ClipsGalleryActivity openGallery() {
        // Waits for the dashboard's preview image before clicking, so the tab has loaded.
        dash = Robolectric.buildActivity(CameraDashboardActivity.class,
                CameraDashboardActivity.newActivityIntent(app, "netcam-a1")).setup().get();
        Cloud.await(() -> ((ImageView) dash.findViewById(R.id.preview_image)).getDrawable() != null);
        dash.findViewById(R.id.clips_library_view).performClick();
        // getNextStartedActivity returns the intent the click asked for; Robolectric does not
        // launch it, so the gallery is built from it and made visible here.
        return Robolectric.buildActivity(ClipsGalleryActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().visible().get();
    }

    /** The gallery opens on the newest clip's hour; another day, then another hour, shows that hour's clip. */
    @Test
    public void browsesClipsByDateHourAndScrubber() {
        cloud.login("alice", "alice-pass");
        EventModel[] clips = ClipVideoActivityTest.clips(app);
        // clips[3] is the newest clip and clips[0] the oldest; NetCamDate turns their start times
        // into the date, hour and time texts compared below.
        NetCamDate newest = new NetCamDate(clips[3].getStartTime());
        NetCamDate oldest = new NetCamDate(clips[0].getStartTime());

        ClipsGalleryActivity g = openGallery();
        ViewPager pager = g.findViewById(R.id.preview_images);
        HourPickerView hours = g.findViewById(R.id.hour_picker);
        SeekBar scrubber = g.findViewById(R.id.scrubber);
        ViewGroup scrubberHolder = g.findViewById(R.id.scrubber_holder);

        // The gallery opens on the newest clip's date and hour, whose pager holds just that clip.
        Cloud.await(() -> pager.getChildCount() > 0);
        assertEquals(newest.getFormattedDate(), ((TextView) g.findViewById(R.id.current_date)).getText().toString());
        assertEquals(newest.getHour(), hours.getSelectedTabPosition());
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals(newest.getTimeOfDay(), ((TextView) pager.getChildAt(0).findViewById(R.id.start_time_textview)).getText().toString());
        // Durations read m:ss, so a 6-second clip shows 0:06.
        assertEquals("0:06", ((TextView) pager.getChildAt(0).findViewById(R.id.duration)).getText().toString());
        // The scrubber's progress is the clip start's second count from NetCamDate.
        assertEquals(newest.getNumberOfSecond(), scrubber.getProgress());
        assertEquals(5, scrubberHolder.getChildCount()); // one tick beside the scrubber's own four views

        // the oldest clip's day: the calendar opens, the day is picked at the same hour, which has no clips
        g.findViewById(R.id.current_date).performClick();
        // Clicking the date shows the calendar page and hides the toolbar.
        idle();
        assertEquals(View.VISIBLE, g.findViewById(R.id.date_page).getVisibility());
        assertEquals(View.GONE, g.findViewById(R.id.toolbar).getVisibility());
        GridView days = g.findViewById(R.id.days);
        View day = null;
        // Finds the enabled calendar cell whose text equals the oldest date's toString; disabled
        // cells are skipped, and if none matches, day stays null and the click throws.
        for (int i = 0; i < days.getChildCount(); i++) {
            View cell = days.getChildAt(i);
            if (cell.isEnabled() && ((TextView) cell).getText().toString().equals(oldest.toString())) {
                day = cell;
            }
        }
        day.performClick();
        // Picking the day keeps the current hour, which has no clips on that day, so no_clips
        // shows and the date page closes.
        Cloud.await(() -> g.findViewById(R.id.no_clips).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, g.findViewById(R.id.date_page).getVisibility());
        assertEquals(oldest.getFormattedDate(), ((TextView) g.findViewById(R.id.current_date)).getText().toString());

        // its hour
        ((ViewGroup) hours.getChildAt(0)).getChildAt(oldest.getHour()).performClick();
        // After the oldest clip's hour tab in the picker's first child is clicked, that clip's
        // page appears.
        Cloud.await(() -> pager.getVisibility() == View.VISIBLE && pager.getChildCount() > 0);
        assertEquals(oldest.getTimeOfDay(), ((TextView) pager.getChildAt(0).findViewById(R.id.start_time_textview)).getText().toString());
        assertEquals("0:12", ((TextView) pager.getChildAt(0).findViewById(R.id.duration)).getText().toString());

        // the scrubber let go elsewhere snaps back to the clip
        scrubber.setProgress(3500);
        ((ClipScrubberView) g.findViewById(R.id.clip_scrubber_view)).onStopTrackingTouch(scrubber);
        // Progress 3500 released through onStopTrackingTouch snaps back to the clip's start
        // second.
        assertEquals(oldest.getNumberOfSecond(), scrubber.getProgress());
    }

    /** Delete from a preview page: the cloud drops the clip, the gallery its page and tick, the clips tab reloads. */
    @Test
    public void deletedClipLeavesGalleryAndRecentClips() {
        cloud.login("alice", "alice-pass");
        ClipsGalleryActivity g = openGallery();
        ViewPager pager = g.findViewById(R.id.preview_images);
        Cloud.await(() -> pager.getChildCount() > 0);

        // Deletes the only clip of the newest hour from its preview page and confirms.
        pager.getChildAt(0).findViewById(R.id.delete_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Cloud.await(() -> g.findViewById(R.id.no_clips).getVisibility() == View.VISIBLE);
        // The pager empties and the scrubber holder is back to its own four views, the tick gone.
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals(4, ((ViewGroup) g.findViewById(R.id.scrubber_holder)).getChildCount());
        // the tab's newest clip is now ev-a1-3 (10 s)
        Cloud.await(() -> "0:10".contentEquals(((TextView) dash.findViewById(R.id.duration)).getText()));
    }
}
