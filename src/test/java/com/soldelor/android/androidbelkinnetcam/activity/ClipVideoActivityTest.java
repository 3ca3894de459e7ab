/*
 * Exercises ClipVideoActivity against the Cloud rule's server: playing a clip from its CDN URL,
 * deleting it, saving it through DownloadManager with success and failure, and the two refusal
 * paths. clips() lists netcam-a1's clips through EventClient as the app does, and
 * ClipsGalleryActivityTest reuses it. The shadows have no real media player or download service,
 * so the test fetches each URL over HttpURLConnection itself. It then reports the outcome back
 * through the shadows: the prepared callback, or a download status followed by the completion
 * broadcast.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.widget.VideoView;


import com.android.volley.VolleyError;
import com.renriza.mobilesdk.AuthenticationManager;
import com.soldelor.android.androidbelkinnetcam.EventClient;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.model.EventModel;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowVideoView;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

import standin.Cloud;

/** A clip played, deleted and saved from ClipVideoActivity, against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class ClipVideoActivityTest {
    /**
     * A fresh server per test through JUnit's rule lifecycle.
     */
    @Rule public Cloud cloud = new Cloud();

    private final Application app = RuntimeEnvironment.getApplication();

    /** The clips of netcam-a1 as the app lists them (finished ones, oldest first). */
    static EventModel[] clips(Application app) {
        // A one-element array holds the result because the anonymous listener can only capture
        // effectively final locals; out[0] stays null until onComplete runs.
        final EventModel[][] out = new EventModel[1][];
        new EventClient(app).getEventsForDevice("netcam-a1", new EventClient.ResponseListener<EventModel[]>() {
            public void onComplete(EventModel[] r) { out[0] = r; }
            // Any error fails the calling test, with the VolleyError as the AssertionError's
            // cause.
            public void onError(VolleyError e) { throw new AssertionError(e); }
        });
        // Blocks until the list arrives; tests index into it, [3] being the newest of four and [0]
        // the oldest.
        Cloud.await(() -> out[0] != null);
        return out[0];
    }

    private ClipVideoActivity open(EventModel clip) {
        // setup() takes the screen to resumed and visible; the intent carries the EventModel the
        // activity plays.
        return Robolectric.buildActivity(ClipVideoActivity.class, ClipVideoActivity.newActivityIntent(app, clip)).setup().get();
    }

    private static String latestDialogTitle() {
        // Title of the most recent AlertDialog; throws NullPointerException if none has been
        // shown.
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString();
    }

    /** Play goes through videoCdnInfo to the VideoView; delete removes the clip from the cloud. */
    @Test
    public void playsThenDeletesAClip() throws Exception {
        cloud.login("alice", "alice-pass");
        EventModel clip = clips(app)[3];
        assertEquals("ev-a1-4", clip.getId());
        ClipVideoActivity a = open(clip);

        ShadowVideoView video = shadowOf((VideoView) a.findViewById(R.id.video_view));
        // The URI appears only once the videoCdnInfo answer is in, so it is awaited.
        Cloud.await(() -> video.getVideoURIString() != null);
        assertTrue(video.getVideoURIString(), video.getVideoURIString().endsWith("/cdn/clips/ev-a1-4.mp4"));
        // the host's part: the media player reads the clip and reports it prepared
        HttpURLConnection c = (HttpURLConnection) new URL(video.getVideoURIString()).openConnection();
        // Fetching the URL confirms it serves an MP4.
        assertEquals("video/mp4", c.getContentType());
        c.disconnect();
        // The shadow VideoView never prepares by itself, so the test sets a duration and fires the
        // prepared callback; the activity then starts playback and hides the progress bar.
        video.setDuration(5000);
        video.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertTrue(a.findViewById(R.id.clip_play_button).isActivated());
        assertEquals(View.GONE, a.findViewById(R.id.video_progress_bar).getVisibility());

        a.findViewById(R.id.delete_button).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.delete_dialog_title), latestDialogTitle());
        // Confirming the dialog sends the delete; the activity finishes on success and a fresh
        // listing has three clips.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Cloud.await(a::isFinishing);
        assertEquals("[ev-a1-1, ev-a1-2, ev-a1-3]", ids(clips(app)));
    }

    /**
     * Save: the download request carries the session; the status comes from the DownloadManager, not the
     * broadcast, so a failed download reports failure. The test does the host's part of each download.
     */
    @Test
    public void savesAClipAndReportsAFailedDownload() throws Exception {
        cloud.login("alice", "alice-pass");
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Shadow of the system DownloadManager, through which each enqueued request is read back.
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        ClipVideoActivity a = open(clips(app)[0]);

        // Two saves, first succeeding then failing; the same completion broadcast is sent both
        // times, so only the status stored on the request decides the dialog title.
        for (int status : new int[] {DownloadManager.STATUS_SUCCESSFUL, DownloadManager.STATUS_FAILED}) {
            a.findViewById(R.id.download_button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(View.VISIBLE, a.findViewById(R.id.saving_video_popup).getVisibility());
            // Requests are numbered in order, so after n saves the newest has id n − 1: 0 on the
            // first pass, 1 on the second.
            long id = downloads.getRequestCount() - 1; // ids count from 0
            DownloadManager.Request request = downloads.getRequest(id);
            // Replays the request with its own headers; a 200 with video/mp4 shows they carry a
            // session the server accepts.
            HttpURLConnection c = (HttpURLConnection) new URL(shadowOf(request).getUri().toString()).openConnection();
            for (Pair<String, String> h : shadowOf(request).getRequestHeaders()) {
                c.setRequestProperty(h.first, h.second);
            }
            assertEquals(200, c.getResponseCode());
            assertEquals("video/mp4", c.getContentType());
            c.disconnect();
            // The status is set before the broadcast, so the activity's query of the
            // DownloadManager sees it.
            shadowOf(request).setStatus(status);
            // The broadcast carries only the id; idle delivers it to the activity's receiver on
            // the main looper.
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
            shadowOf(Looper.getMainLooper()).idle();

            assertEquals(View.GONE, a.findViewById(R.id.saving_video_popup).getVisibility());
            assertEquals(a.getString(status == DownloadManager.STATUS_SUCCESSFUL ? R.string.clip_saved_title
                    : R.string.clip_save_failed_title), latestDialogTitle());
        }
    }

    /**
     * Refusals: a clip deleted elsewhere gets no videoCdnInfo and the player closes; a delete the cloud
     * refuses (the session has ended) shows the failure and the player stays.
     */
    @Test
    public void refusedCallsCloseThePlayerOrShowTheFailure() {
        cloud.login("alice", "alice-pass");
        EventModel[] clips = clips(app);
        boolean[] deleted = new boolean[1];
        // Deletes the newest clip outside the activity; clips still holds its now-stale
        // EventModel.
        new EventClient(app).deleteEvent(clips[3].getId(), new EventClient.ResponseListener<String>() {
            public void onComplete(String r) { deleted[0] = true; }
            public void onError(VolleyError e) { throw new AssertionError(e); }
        });
        Cloud.await(() -> deleted[0]);
        ClipVideoActivity gone = open(clips[3]);
        // With no CDN info for the deleted clip, the player finishes itself.
        Cloud.await(gone::isFinishing);

        ClipVideoActivity a = open(clips[2]);
        // Waits until clip [2] is loaded, so the later failure comes from the delete, not from
        // loading.
        Cloud.await(() -> shadowOf((VideoView) a.findViewById(R.id.video_view)).getVideoURIString() != null);
        // Ending the session makes the confirmed delete fail: a delete_failed_title dialog appears
        // and the activity stays open.
        AuthenticationManager.getInstance().logout();
        a.findViewById(R.id.delete_button).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Cloud.await(() -> a.getString(R.string.delete_failed_title).equals(latestDialogTitle()));
        assertFalse(a.isFinishing());
    }

    /**
     * Ids in list order in Arrays.toString form; an empty array gives [].
     */
    private static String ids(EventModel[] events) {
        String[] s = new String[events.length];
        for (int i = 0; i < s.length; i++) {
            s[i] = events[i].getId();
        }
        return Arrays.toString(s);
    }
}
