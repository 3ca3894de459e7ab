/*
 * Drives CameraVideoActivity under Robolectric against the Cloud rule's server, covering live
 * relay video, the info box, fading controls, the stall error, stream stop on removal, clip
 * recording, audio playback, talkback and photo capture. Every test opens the screen through
 * openLive, which logs in, keeps the controller in live and blocks until the renderer holds a
 * decoded frame, so later reads of pixels or frames have data to read. Main-looper work is
 * advanced by hand with idle or idleFor. Network and decoding threads run in real time and are
 * waited on through Cloud.await or stream. Private fields of the activity, presenters and players
 * are read by reflection, so renaming any of them breaks these tests.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.net.Uri;
import android.os.Environment;
import android.media.AudioTrack;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.soldelor.android.androidbelkinnetcam.AudioPlayer;
import com.soldelor.android.androidbelkinnetcam.DeviceListUpdateNotice;
import com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.VideoPlayer;
import com.soldelor.android.androidbelkinnetcam.VideoRenderer;
import com.soldelor.android.androidbelkinnetcam.presenter.VideoRecorderPresenter;
import com.soldelor.android.androidbelkinnetcam.view.RecordingIndicatorView;
import com.soldelor.android.androidbelkinnetcam.view.VideoPlayerView;
import com.squareup.otto.Bus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import standin.Cloud;

/** The live view of netcam-a1 (colour #3366cc, 320x240) through the stand-in cloud's relay. */
@RunWith(RobolectricTestRunner.class)
public class CameraVideoActivityTest {
    /**
     * Declared as a JUnit rule so its setup and teardown run around each test; its standIn field
     * is what tests stall video on and count talkback packets from.
     */
    @Rule
    public Cloud cloud = new Cloud();
    /**
     * Set by openLive and used by removedCameraStopsItsStreamWhenLeft to pause and stop the
     * screen; null until openLive runs.
     */
    private ActivityController<CameraVideoActivity> live;

    /** The microphone gives silence (the buffer stays zero) at its own pace: 1024 bytes are 64 ms at 8 kHz. */
    public static void silentMicrophone() {
        // Replaces the source behind every shadowed AudioRecord read, so it must be installed
        // before the activity starts recording.
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                try {
                    // size / 16 turns bytes into milliseconds at 16 bytes per ms (8000 samples of
                    // 2 bytes a second), so a 2048-byte read sleeps 128 ms.
                    Thread.sleep(size / 16);
                } catch (InterruptedException e) {
                    // An interrupt ends this read with 0 bytes rather than letting the exception
                    // escape the callback.
                    return 0;
                }
                // Reports the whole request as filled, so the reader never sees a short read.
                return size;
            }
        });
    }

    /** Logs in, opens the live view as CameraDetailPresenter does and waits for the first rendered frame. */
    private CameraVideoActivity openLive(String alias) {
        // Logs in before the activity is built, so its requests to the cloud carry alice's
        // session.
        cloud.login("alice", "alice-pass");
        // The intent from newActivityIntent carries the alias; setup() takes the screen through
        // create, start, post-create, resume and visible.
        live = Robolectric.buildActivity(CameraVideoActivity.class,
                CameraVideoActivity.newActivityIntent(RuntimeEnvironment.getApplication(), alias)).setup();
        CameraVideoActivity activity = live.get();
        VideoRenderer renderer = ((VideoPlayerView) activity.findViewById(R.id.video_player_view)).getRenderer();
        // Blocks until the renderer's mVideoData is non-null, meaning a first relay frame has been
        // decoded; callers read pixels right after this.
        Cloud.await(() -> ReflectionHelpers.getField(renderer, "mVideoData") != null);
        return activity;
    }

    /**
     * Reads a TextView under root by id as a String; a view of another type there throws
     * ClassCastException.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Relay MJPEG frames reach the renderer; info box and its button; controls fade; error dialog when frames stop. */
    @Test
    @Config(qualifiers = "land")
    public void liveVideoThroughTheRelay() {
        CameraVideoActivity activity = openLive("netcam-a1");
        VideoRenderer renderer = ((VideoPlayerView) activity.findViewById(R.id.video_player_view)).getRenderer();
        // One 4-byte pixel each: 320 × 240 × 4 = 307200 bytes.
        byte[] rgba = ReflectionHelpers.getField(renderer, "mVideoData");
        assertEquals(320 * 240 * 4, rgba.length);
        // a top-left pixel of the camera's colour, ARGB ints laid out little-endian: B, G, R, A
        assertTrue(Math.abs((rgba[0] & 0xff) - 0xcc) < 8 && Math.abs((rgba[1] & 0xff) - 0x66) < 8
                && Math.abs((rgba[2] & 0xff) - 0x33) < 8);

        // The info box starts hidden; after the click, idle runs what it posted to the main looper
        // before the fields are read.
        View info = activity.findViewById(R.id.info_box_view);
        assertEquals(View.GONE, info.getVisibility());
        activity.findViewById(R.id.info_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, info.getVisibility());
        assertEquals("Server relay", text(info, R.id.video_type_textview));
        assertEquals("320 x 240", text(info, R.id.video_size_textview));
        assertTrue(text(info, R.id.fps_textview).startsWith("12")); // the start values auto-adjust sends
        // The second click hides the box again without needing an idle.
        activity.findViewById(R.id.info_button).performClick();
        assertEquals(View.GONE, info.getVisibility());

        // Seven looper seconds with no touch fade the toolbar to alpha 0; a tap on the video
        // surface plus an idle restores it to 1.
        View toolbar = activity.findViewById(R.id.toolbar);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(0f, toolbar.getAlpha(), 0f);
        activity.findViewById(R.id.video_surface_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1f, toolbar.getAlpha(), 0f);

        // Halts netcam-a1's frames on the server side; stream then lets real time pass before
        // looper time is advanced.
        cloud.standIn.stallVideo("netcam-a1", true);
        stream(1500); // the last frames in flight are shown
        // Advancing the main looper 31 s with no new frames must bring up an AlertDialog titled
        // video_error_title; getLatestDialog returns the most recent dialog shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.video_error_title), shadowOf(dialog).getTitle().toString());
    }

    /** A camera removed while it is watched: leaving the screen stops its stream. */
    @Test
    public void removedCameraStopsItsStreamWhenLeft() {
        CameraVideoActivity activity = openLive("netcam-a1");
        // The VideoPlayer is read through the presenter before the removal, so its state can still
        // be checked after the screen is left.
        VideoPlayer player = ReflectionHelpers.getField(ReflectionHelpers.getField(activity, "mVideoPlayerPresenter"), "mVideoPlayer");
        ((Bus) ReflectionHelpers.getField(activity, "mBus")).post(
                new DeviceListUpdateNotice("netcam-a1", 1, DeviceListUpdateNotice.UpdateType.REMOVED));
        // Posting the REMOVED notice on the activity's Otto bus stands for the device list
        // dropping netcam-a1; idle runs any main-thread work its subscribers posted.
        shadowOf(Looper.getMainLooper()).idle();
        // Pausing and stopping leaves the screen; two looper seconds later the player must report
        // STOPPED.
        live.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(VideoPlayer.PlayState.STOPPED, player.getPlayState());
    }

    /** Lets the stand-in stream for about ms of real time while the main looper runs. */
    private static void stream(long ms) {
        // The deadline is wall-clock time, not looper time, because the stream runs on real
        // threads; ms = 1500 waits about 1.5 s.
        long end = System.currentTimeMillis() + ms;
        Cloud.await(() -> System.currentTimeMillis() > end);
    }

    /** The record button records the relay frames through VideoRecorder and MediaWrapper; the indicator counts. */
    @Test
    public void recordsAClipOfTheLiveFrames() throws Exception {
        // Grants storage writes and marks external storage mounted so the recorder can write its
        // clip under DCIM.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CameraVideoActivity activity = openLive("netcam-a1");
        RecordingIndicatorView indicator = activity.findViewById(R.id.recording_indicator);

        // First click starts recording; 1.5 s of real streaming feeds frames to it, then 2 looper
        // seconds move the indicator's clock to 00:02.
        activity.findViewById(R.id.video_recorder_button).performClick();
        stream(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, indicator.getVisibility());
        assertEquals("00:02", text(indicator, R.id.recording_time_textview));
        // The second click stops recording and hides the indicator at once.
        activity.findViewById(R.id.video_recorder_button).performClick();
        assertEquals(View.GONE, indicator.getVisibility());

        // the host's part: the media scan of the clip finishes
        String path = ShadowMediaScannerConnection.getSavedPaths().iterator().next();
        // The recorder presenter lives in the video_controls fragment; getSavedPaths gave the one
        // path the recorder asked to scan, and the test delivers the scan callback itself.
        VideoRecorderPresenter presenter = ReflectionHelpers.getField(
                activity.getFragmentManager().findFragmentById(R.id.video_controls), "mVideoRecorderPresenter");
        presenter.onScanCompleted(path, Uri.fromFile(new File(path)));
        shadowOf(Looper.getMainLooper()).idle();
        // Once the scan is reported, the saving popup is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.saving_video_popup).getVisibility());

        File clip = new File(path);
        // The clip is written directly into DCIM on external storage.
        assertEquals(new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM), clip.getParentFile());
        byte[] mp4 = Files.readAllBytes(clip.toPath());
        // MP4 layout checked by offset: ftyp's type at bytes 4–7, so the ftyp box fills 0–27 and
        // mdat's size and type sit at 28 and 32.
        assertEquals("ftyp", new String(mp4, 4, 4, "US-ASCII"));
        assertEquals("mdat", new String(mp4, 32, 4, "US-ASCII"));
        // The mdat payload from byte 36 starts with a JPEG that ImageIO can read, so the track
        // stores the relay's frames as JPEG images.
        BufferedImage first = ImageIO.read(new ByteArrayInputStream(mp4, 36, mp4.length - 36));
        assertEquals(320, first.getWidth());
        // getRGB's low byte is blue, which for #3366cc should be near 0xcc.
        assertTrue(Math.abs((first.getRGB(0, 0) & 0xff) - 0xcc) < 8);
        // mdat's big-endian size counts from its own start at 28, so moov's type is at 28 + size +
        // 4; with a size of 100000 that is byte 100032.
        int mdatSize = ByteBuffer.wrap(mp4, 28, 4).getInt();
        assertEquals("moov", new String(mp4, 28 + mdatSize + 4, 4, "US-ASCII"));
    }

    /** The audio button starts AudioPlayer; the relay's G.711 frames are decoded and written to the AudioTrack. */
    @Test
    public void listensToTheCamera() {
        // Collects every PCM buffer written to any AudioTrack plus each track's sample rate; the
        // listener runs off the test thread, so both are guarded by played's monitor.
        ByteArrayOutputStream played = new ByteArrayOutputStream();
        List<Integer> rates = new ArrayList<Integer>();
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            synchronized (played) {
                played.write(data, 0, data.length);
                rates.add(track.getSampleRate());
            }
        });
        CameraVideoActivity activity = openLive("netcam-a1");
        activity.findViewById(R.id.audio_imagebutton).performClick();
        // 8000 samples × 2 bytes = 16000 bytes, one second of 16-bit audio at 8 kHz.
        Cloud.await(() -> played.size() >= 8000 * 2);
        synchronized (played) {
            short[] pcm = new short[played.size() / 2];
            // Reads the bytes as little-endian 16-bit samples into pcm.
            ByteBuffer.wrap(played.toByteArray()).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer().get(pcm);
            int max = 0;
            int crossings = 0;
            // Scans the first second only (samples 1 to 7999), tracking the peak magnitude and how
            // often the sign flips between neighbours; a sine flips twice per cycle.
            for (int i = 1; i < 8000; i++) {
                max = Math.max(max, Math.abs(pcm[i]));
                crossings += (pcm[i - 1] < 0) != (pcm[i] < 0) ? 1 : 0;
            }
            // the stand-in's 440 Hz tone of amplitude 8000 at 8 kHz: 880 sign changes a second
            assertTrue("peak " + max, max > 7500 && max < 8100);
            assertTrue("crossings " + crossings, Math.abs(crossings - 880) < 10);
            // The first written buffer came from a track opened at 8000 Hz.
            assertEquals(Integer.valueOf(8000), rates.get(0));
        }
        // The audio button shows activated while playback runs.
        assertTrue(activity.findViewById(R.id.audio_imagebutton).isActivated());
    }

    /** Holding the talkback button sends start, data and stop packets that the stand-in receives; playback is muted meanwhile. */
    @Test
    public void talksBackWhileTheButtonIsHeld() {
        // RECORD_AUDIO is granted and the silent source installed before the activity opens, so
        // talkback can record.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        silentMicrophone();
        CameraVideoActivity activity = openLive("netcam-a1");
        activity.findViewById(R.id.audio_imagebutton).performClick();
        // Reaches the AudioPlayer through the video_controls fragment's presenter; waiting for
        // mAudioTrack gives the volume checks below a track to read.
        AudioPlayer player = ReflectionHelpers.getField(
                ReflectionHelpers.getField(activity.getFragmentManager().findFragmentById(R.id.video_controls), "mAudioPresenter"),
                "mAudioPlayer");
        Cloud.await(() -> ReflectionHelpers.getField(player, "mAudioTrack") != null);
        View talk = activity.findViewById(R.id.talkback_button);
        assertEquals(View.VISIBLE, talk.getVisibility());

        // ACTION_DOWN starts talking; packets of type 9 keep arriving while held, and the test
        // waits for three before checking the player's left volume is 0.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        Cloud.await(() -> cloud.standIn.talkbackPackets("netcam-a1", 9) >= 3);
        AudioTrack track = ReflectionHelpers.getField(player, "mAudioTrack");
        assertEquals(0f, (float) ReflectionHelpers.getField(track, "mLeftVolume"), 0f); // AudioPresenter mutes playback
        assertTrue(talk.isActivated());
        // ACTION_UP ends the talk: one type-8 packet arrives, one type-7 packet came with the
        // press, and the left volume returns to 1.
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Cloud.await(() -> cloud.standIn.talkbackPackets("netcam-a1", 8) == 1);
        assertEquals(1, cloud.standIn.talkbackPackets("netcam-a1", 7));
        assertEquals(1f, (float) ReflectionHelpers.getField(track, "mLeftVolume"), 0f);

        // a gesture the system cancels ends the talk too
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // A second press adds a second type-7 packet; CANCEL must end it as UP does, giving a
        // second type-8 packet.
        Cloud.await(() -> cloud.standIn.talkbackPackets("netcam-a1", 7) == 2);
        talk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 1, 1, 0));
        Cloud.await(() -> cloud.standIn.talkbackPackets("netcam-a1", 8) == 2);
    }

    /** The photo button saves the current frame as a JPEG under DCIM. */
    @Test
    public void savesThePictureAsAPhoto() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CameraVideoActivity activity = openLive("netcam-a1");
        // mCurrentFrame is filled from the stream; waiting for it means the click has a frame to
        // save.
        PhotoCaptureManager photos = ReflectionHelpers.getField(activity, "mPhotoCaptureManager");
        Cloud.await(() -> ReflectionHelpers.getField(photos, "mCurrentFrame") != null);
        // Creating DCIM first means listFiles returns an array even when nothing was written, so a
        // missing photo fails on the count rather than with a NullPointerException.
        File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        dcim.mkdirs();

        View button = activity.findViewById(R.id.photo_button);
        // The click shows the saving popup; the button being clickable again is taken as the end
        // of the save, after which the popup must be hidden.
        button.performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.saving_video_popup).getVisibility());
        Cloud.await(() -> button.isClickable());
        assertEquals(View.GONE, activity.findViewById(R.id.saving_video_popup).getVisibility());
        File[] saved = dcim.listFiles();
        // Exactly one file, a JPEG at full frame height 240 whose top-left blue is near 0xcc.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        BufferedImage photo = ImageIO.read(saved[0]);
        assertEquals(240, photo.getHeight());
        assertTrue(Math.abs((photo.getRGB(0, 0) & 0xff) - 0xcc) < 8);
    }
}
