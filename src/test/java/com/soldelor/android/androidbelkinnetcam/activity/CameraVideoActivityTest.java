package com.soldelor.android.androidbelkinnetcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.VideoRenderer;
import com.soldelor.android.androidbelkinnetcam.view.VideoPlayerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.Cloud;

/** J8..J12: the live view of netcam-a1 (colour #3366cc, 320x240) through the stand-in cloud's relay. */
@RunWith(RobolectricTestRunner.class)
public class CameraVideoActivityTest {
    @Rule
    public Cloud cloud = new Cloud();

    /** Logs in, opens the live view as CameraDetailPresenter does and waits for the first rendered frame. */
    private CameraVideoActivity openLive(String alias) {
        cloud.login("alice", "alice-pass");
        CameraVideoActivity activity = Robolectric.buildActivity(CameraVideoActivity.class,
                CameraVideoActivity.newActivityIntent(RuntimeEnvironment.getApplication(), alias)).setup().get();
        VideoRenderer renderer = ((VideoPlayerView) activity.findViewById(R.id.video_player_view)).getRenderer();
        Cloud.await(() -> ReflectionHelpers.getField(renderer, "mVideoData") != null);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** J8: relay MJPEG frames reach the renderer; info box and its button; controls fade; error dialog when frames stop. */
    @Test
    @Config(qualifiers = "land")
    public void liveVideoThroughTheRelay() {
        CameraVideoActivity activity = openLive("netcam-a1");
        VideoRenderer renderer = ((VideoPlayerView) activity.findViewById(R.id.video_player_view)).getRenderer();
        byte[] rgba = ReflectionHelpers.getField(renderer, "mVideoData");
        assertEquals(320 * 240 * 4, rgba.length);
        // a top-left pixel of the camera's colour, ARGB ints laid out little-endian: B, G, R, A
        assertTrue(Math.abs((rgba[0] & 0xff) - 0xcc) < 8 && Math.abs((rgba[1] & 0xff) - 0x66) < 8
                && Math.abs((rgba[2] & 0xff) - 0x33) < 8);

        View info = activity.findViewById(R.id.info_box_view);
        assertEquals(View.GONE, info.getVisibility());
        activity.findViewById(R.id.info_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("Server relay", text(info, R.id.video_type_textview));
        assertEquals("320 x 240", text(info, R.id.video_size_textview));
        assertTrue(text(info, R.id.fps_textview).startsWith("12")); // the start values auto-adjust sends
        activity.findViewById(R.id.info_button).performClick();
        assertEquals(View.GONE, info.getVisibility());

        View toolbar = activity.findViewById(R.id.toolbar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(0f, toolbar.getAlpha(), 0f);
        activity.findViewById(R.id.video_surface_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, toolbar.getAlpha(), 0f);

        cloud.standIn.stallVideo("netcam-a1", true);
        try {
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.video_error_title), shadowOf(dialog).getTitle().toString());
    }
}
