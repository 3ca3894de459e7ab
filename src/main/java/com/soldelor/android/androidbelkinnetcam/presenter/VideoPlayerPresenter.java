/*
 * Connects a VideoPlayer's frames and play state to a VideoPlayerView and ties playback to the
 * activity lifecycle. attachView registers with the Otto bus and as a frame listener, then
 * resumes; detachView undoes both and pauses. Device events start playback, play-state events
 * toggle the progress bar, and frame callbacks resize the view and pass pixel data to its
 * renderer. pause schedules a delayed stop that resume cancels, so a short pause keeps the stream
 * while a longer one stops it.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.soldelor.android.androidbelkinnetcam.VideoFrameListener;
import com.soldelor.android.androidbelkinnetcam.VideoPlayer;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.view.VideoPlayerView;
import com.renriza.mobilesdk.VideoFrameData;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class VideoPlayerPresenter implements VideoFrameListener {
    private static final Handler HANDLER = new Handler();

    private Bus mBus;
    private VideoPlayerView mView;
    private VideoPlayer mVideoPlayer;
    private Window mWindow;

    private boolean mActivityResumed;

    /**
     * Stops the video player, but only if the activity hasn't been resumed
     * in the meantime.
     */
    private Runnable mSelfDestructTask = new Runnable() {
        @Override
        public void run() {
            if (!mActivityResumed) {
                mVideoPlayer.stop();
            }
        }
    };

    @Inject
    public VideoPlayerPresenter(Bus bus, VideoPlayer videoPlayer) {
        mBus = bus;
        mVideoPlayer = videoPlayer;
        mActivityResumed = false;
    }

    public void attachView(Window window, VideoPlayerView view) {
        mWindow = window;
        mView = view;
        mBus.register(this);
        mVideoPlayer.addFrameListener(this);
        // This applies a start that was already in progress before the presenter began listening
        // for play-state events.
        showProgressBar(mVideoPlayer.getPlayState() == VideoPlayer.PlayState.STARTING);
        resume();
    }

    public void detachView() {
        // The null check makes a repeated detach do nothing. pause uses mWindow, so it must run
        // before the fields are cleared.
        if (mView != null) {
            mBus.unregister(this);
            mVideoPlayer.removeFrameListener(this);
            pause();
            mView = null;
            mWindow = null;
        }
    }

    public void pause() {
        mVideoPlayer.pause();
        HANDLER.removeCallbacks(mSelfDestructTask);
        // Removing the task first leaves at most one pending stop. With the 1000 ms delay, a
        // resume within one second cancels it; otherwise the player is stopped.
        HANDLER.postDelayed(mSelfDestructTask, 1000);
        mActivityResumed = false;
        mWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    public void resume() {
        HANDLER.removeCallbacks(mSelfDestructTask);
        mActivityResumed = true;
        // The progress bar is shown on every resume until a later PLAYING or STOPPED event hides
        // it.
        mView.showProgressBar(true);
        mVideoPlayer.resume();
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Subscribe
    public void deviceUpdated(DeviceModel device) {
        mVideoPlayer.start(device);
    }

    @Subscribe
    public void onPlayStateChanged(VideoPlayer.PlayState state) {
        // Any other play state leaves the progress bar unchanged.
        if (state == VideoPlayer.PlayState.PLAYING || state == VideoPlayer.PlayState.STOPPED) {
            showProgressBar(false);
        } else if (state == VideoPlayer.PlayState.STARTING) {
            showProgressBar(true);
        }
    }

    private void showProgressBar(final boolean show) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    mView.showProgressBar(show);
                }
            }
        });
    }

    @Override
    public void videoSizeUpdated(int width, int height) {
        // Called directly from the frame callbacks, not through the Handler, so it needs mView to
        // be attached.
        mView.setVideoSize(width, height);
    }

    @Override
    public void encodedVideoDataUpdated(VideoFrameData data) {

    }

    @Override
    public void imageUpdated(int[] argbSoftBuffer, int ofset, int width, int height) {
        videoSizeUpdated(width, height);
        // The offset is multiplied by four, the size in bytes of one ARGB int, before it reaches
        // the renderer.
        mView.getRenderer().setRgbData(argbSoftBuffer, ofset * 4, width, height);
    }

    @Override
    public void imageUpdated(byte[] yuvData, int ysize, int width, int height, int stride) {
        videoSizeUpdated(width, height);
        mView.getRenderer().setYuvData(yuvData, ysize, width, height);
    }

    @Override
    public void onPreVideoStop() {

    }

}
