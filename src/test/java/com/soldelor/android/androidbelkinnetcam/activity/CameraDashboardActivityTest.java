/*
 * Tests CameraDashboardActivity, opened for one camera alias after a login through
 * LoginEntryActivityTest.logIn, with the Cloud rule serving the account's devices. The open helper
 * builds the activity from the intent the device list uses and idles the main looper so that
 * posted work settles. visibility looks views up inside the view pager, where the camera tab's
 * layout lives. The first test saves a preview frame through PhotoCaptureManager before opening;
 * the second turns a camera online on the server and polls until the tab reacts.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.soldelor.android.androidbelkinnetcam.MainThreadBus;
import com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModelFactory;
import com.soldelor.android.androidbelkinnetcam.utility.DeviceUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import standin.Cloud;

@RunWith(RobolectricTestRunner.class)
public class CameraDashboardActivityTest {
    @Rule
    public Cloud cloud = new Cloud();

    /** Opened as the device list opens an own camera. */
    private static CameraDashboardActivity open(String alias) {
        // newActivityIntent carries the alias, and setup runs the lifecycle up to visible, as when
        // the screen is opened from the list.
        CameraDashboardActivity activity = Robolectric.buildActivity(CameraDashboardActivity.class,
                CameraDashboardActivity.newActivityIntent(RuntimeEnvironment.getApplication(), alias)).setup().get();
        // Idling runs the work the lifecycle posted, so callers see the tab's first state.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static int visibility(CameraDashboardActivity activity, int id) {
        // Searching from the pager limits the lookup to the tab pages; if the id is not inside
        // them, findViewById returns null and getVisibility throws.
        return activity.findViewById(R.id.viewpager).findViewById(id).getVisibility();
    }

    /** Three tabs, the camera's name as title; the camera tab shows the last saved frame, the online state and the link. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the start's mode: the saved frame is decoded for real
    public void dashboardShowsTabsTitleAndCameraTab() {
        // Granted and mounted before the frame is saved, so the save below runs with external
        // storage available and writable.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LoginEntryActivityTest.logIn("alice", "alice-pass");
        // the last frame of a stream, saved as the video screen saves it when it closes
        PhotoCaptureManager photos = new PhotoCaptureManager(RuntimeEnvironment.getApplication(),
                PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), new MainThreadBus());
        // A 64 by 48 frame; its width is what the preview assert checks later to prove that this
        // frame was the one loaded.
        photos.photoUpdated(Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888));
        // A lambda can capture only effectively final locals, so the callback writes its result
        // into this one-element array.
        final boolean[] saved = new boolean[1];
        photos.savePlaceholderImage(DeviceModelFactory.updateAndGetDeviceModel(DeviceUtil.getDeviceByAlias("netcam-a1")),
                ok -> saved[0] = ok);
        // The save reports through its callback, so the test polls until that callback reports
        // true.
        Cloud.await(() -> saved[0]);

        CameraDashboardActivity activity = open("netcam-a1");
        TabLayout tabs = activity.findViewById(R.id.sliding_tabs);
        assertEquals(3, tabs.getTabCount());
        // getCreatedFromResId tells which drawable resource built each tab icon; the third tab's
        // icon is not checked.
        assertEquals(R.drawable.netcam_hd_icon, shadowOf(tabs.getTabAt(0).getIcon()).getCreatedFromResId());
        assertEquals(R.drawable.clips_icon_tab, shadowOf(tabs.getTabAt(1).getIcon()).getCreatedFromResId());
        assertEquals("Front door", ((TextView) activity.findViewById(R.id.toolbar_title)).getText().toString());

        View pager = activity.findViewById(R.id.viewpager);
        // The cast requires a BitmapDrawable background, and a width of 64 ties it to the frame
        // saved above rather than to a default image.
        BitmapDrawable preview = (BitmapDrawable) pager.findViewById(R.id.feed_preview).getBackground();
        assertEquals(64, preview.getBitmap().getWidth());
        assertEquals(View.GONE, visibility(activity, R.id.netcam_logo));
        assertEquals(View.VISIBLE, visibility(activity, R.id.play_button));
        assertEquals(View.GONE, visibility(activity, R.id.camera_unavailable_message));
        assertEquals(View.GONE, visibility(activity, R.id.firmware_update_card));

        LoginEntryActivityTest.click(pager.findViewById(R.id.netcam_link_text));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The link must open the belkin_url string resource with ACTION_VIEW.
        assertEquals(activity.getString(R.string.belkin_url), link.getDataString());
    }

    /** Rules: an offline camera shows its unavailable text and hides a waiting firmware notice; once online, play and the notice show. */
    @Test
    public void offlineThenOnlineCameraShowsFirmwareNotice() {
        LoginEntryActivityTest.logIn("alice", "alice-pass");
        CameraDashboardActivity activity = open("netcam-a2");
        // This camera starts out offline on the server, so the tab shows the unavailable text
        // built from the camera's name.
        assertEquals(View.VISIBLE, visibility(activity, R.id.feed_unavailable));
        assertEquals("Garage is unavailable",
                ((TextView) activity.findViewById(R.id.viewpager).findViewById(R.id.feed_unavailable)).getText().toString());
        assertEquals(View.GONE, visibility(activity, R.id.play_button));
        assertEquals(View.VISIBLE, visibility(activity, R.id.camera_unavailable_message));
        assertEquals(View.GONE, visibility(activity, R.id.netcam_link_text));
        assertEquals(View.GONE, visibility(activity, R.id.firmware_update_card));

        // The app picks up the server's online flag asynchronously, so the test waits for play to
        // appear instead of idling once.
        cloud.standIn.data().setOnline("netcam-a2", true);
        Cloud.await(() -> visibility(activity, R.id.play_button) == View.VISIBLE);
        assertEquals(View.GONE, visibility(activity, R.id.camera_unavailable_message));
        assertEquals(View.VISIBLE, visibility(activity, R.id.firmware_update_card));
        // isShown also requires every ancestor to be visible, so the card is really on screen and
        // not just flagged VISIBLE under a hidden parent.
        assertTrue(activity.findViewById(R.id.viewpager).findViewById(R.id.firmware_update_card).isShown());
    }
}
