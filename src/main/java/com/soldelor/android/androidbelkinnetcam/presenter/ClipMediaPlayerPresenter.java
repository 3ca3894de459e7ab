/*
 * Plays a recorded clip in a player view with a controller view. attachView starts loading, and
 * the prepared callback records the clip length and calls resume. While playing, a Handler task
 * moves the seek bar every second and the window keeps the screen on. Pausing, finishing or
 * touching the controller posts a control-visibility lock on the bus; resuming or lifting the
 * touch releases it.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.soldelor.android.androidbelkinnetcam.ControlVisibilityState;
import com.soldelor.android.androidbelkinnetcam.view.ClipMediaControllerView;
import com.soldelor.android.androidbelkinnetcam.view.ClipMediaPlayerView;
import com.squareup.otto.Bus;

public class ClipMediaPlayerPresenter implements View.OnTouchListener {

    /**
     * Handler() binds to the Looper of the thread that first loads this class, so the seek-bar
     * task runs on that thread.
     */
    private static final Handler HANDLER = new Handler();

    private Bus mBus;
    private Window mWindow;
    private ClipMediaPlayerView mPlayerView;
    private ClipMediaControllerView mControllerView;
    private boolean mPrepared;

    private Runnable mUpdateSeekBarTask = new Runnable() {
        @Override
        public void run() {
            mControllerView.setPosition(mPlayerView.getCurrentPosition());
            // The task reschedules itself every 1000 ms until pause or completion removes it.
            HANDLER.postDelayed(this, 1000);
        }
    };

    private MediaPlayer.OnPreparedListener mOnPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            // The flag must be set before resume(), which returns early while it is false; nothing
            // resets it.
            mPrepared = true;
            mControllerView.setClipDuration(mPlayerView.getDuration());
            mPlayerView.setVideoToAutoSize();
            mPlayerView.setOnCompletionListener(mOnCompletionListener);
            resume();
        }
    };

    private MediaPlayer.OnCompletionListener mOnCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            updateViewState();

            // The position is set to the full duration so the bar ends at the finish even if the
            // last one-second tick was missed.
            mControllerView.setPosition(mPlayerView.getDuration());
            requestControlVisibilityLock();

            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            HANDLER.removeCallbacks(mUpdateSeekBarTask);
        }
    };

    public ClipMediaPlayerPresenter(Bus bus) {
        mBus = bus;
    }

    public void attachView(Window window, ClipMediaPlayerView playerView,
        ClipMediaControllerView controllerView, Uri videoUri) {

        mWindow = window;
        mPlayerView = playerView;
        mControllerView = controllerView;
        mControllerView.setPresenter(this);
        mControllerView.setOnTouchListener(this);
        mPlayerView.init(videoUri, this, mOnPreparedListener);
        mPlayerView.showProgressBar(true);
        mPlayerView.start();
        requestControlVisibilityLock();

        updateViewState();
    }

    public void detachView() {
        // pause() runs while the references are still set, because it uses all three.
        pause();
        mWindow = null;
        mPlayerView = null;
        mControllerView = null;
    }

    public void pause() {
        if (mPlayerView != null) {
            HANDLER.removeCallbacks(mUpdateSeekBarTask);
            mPlayerView.pause();
            mControllerView.togglePlayButton(false);
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            requestControlVisibilityLock();
        }
    }

    public void resume() {
        if (!mPrepared || mPlayerView == null) {
            return;
        }

        // Removing before posting keeps only one copy of the task queued, even when resume is
        // called repeatedly.
        HANDLER.removeCallbacks(mUpdateSeekBarTask);
        HANDLER.postDelayed(mUpdateSeekBarTask, 1000);
        mPlayerView.showProgressBar(false);
        mPlayerView.start();
        mControllerView.togglePlayButton(true);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        releaseControlVisibilityLock();
    }

    public void seekTo(int position) {
        // seekTo and togglePlayback do not check for an attached view, so calling them after
        // detachView fails.
        mPlayerView.seekTo(position);
    }

    public void requestControlVisibilityLock() {
        mBus.post(ControlVisibilityState.VISIBLE_LOCK);
    }

    public void releaseControlVisibilityLock() {
        mBus.post(ControlVisibilityState.RELEASE_VISIBLE_LOCK);
    }

    public void requestControlVisibilityToggle() {
        mBus.post(ControlVisibilityState.TOGGLE);
    }

    public void togglePlayback() {
        if (mPlayerView.isPlaying()) {
            pause();
        } else {
            resume();
        }
    }

    private void updateViewState() {
        if (mPrepared) {
            mControllerView.togglePlayButton(mPlayerView.isPlaying());
            mControllerView.setPosition(mPlayerView.getCurrentPosition());
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            requestControlVisibilityLock();
        } else if (event.getAction() == MotionEvent.ACTION_UP
            || event.getAction() == MotionEvent.ACTION_CANCEL) {
            releaseControlVisibilityLock();
        }

        // Returning false leaves the touch unconsumed, so the controller's own handling still
        // receives it.
        return false;
    }
}
