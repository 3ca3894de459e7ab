package com.soldelor.android.androidbelkinnetcam.presenter;

import android.os.Handler;
import android.view.View;

import com.soldelor.android.androidbelkinnetcam.view.RecordingIndicatorView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Presents the {@code RecordingIndicatorView}.  Initializes with the current recording state and then listens for changes.
 *
 */
public class RecordingIndicatorPresenter {

    /**
     * Created on the thread that loads this class, which needs a Looper. The timer task runs on
     * that thread.
     */
    private static final Handler HANDLER = new Handler();
    private RecordingIndicatorView mView;

    private int mTotalTime;
    private boolean mRecording;

    /**
     * Constructor.
     *
     * @param bus Event bus.
     */
    @Inject
    public RecordingIndicatorPresenter(Bus bus) {
        // Registers in the constructor and never unregisters, so the timer keeps in step with
        // recording events even while no view is attached.
        bus.register(this);
    }

    /**
     * Attach a {@code RecordingIndicatorView}.
     *
     * @param view {@code RecordingIndicatorView} view to the recording indicator
     */
    public void attachView(RecordingIndicatorView view) {
        mView = view;
        updateUI();
    }

    /**
     * Detach the previously attached {@code RecordingIndicatorView}.
     */
    public void detachView() {
        mView = null;
    }

    private Runnable mTimerUpdateTask = new Runnable() {
        @Override
        public void run() {
            // Shows the count before incrementing it, so the first tick reads 00:00. The task then
            // reschedules itself every 1000 ms.
            updateUI();
            mTotalTime++;
            HANDLER.postDelayed(this, 1000);
        }
    };

    private String getRecordingTimeString() {
        // Example: 125 seconds gives "02:05". Minutes are not capped at 59, so 3600 seconds gives
        // "60:00".
        int minutes = mTotalTime / 60;
        int seconds = mTotalTime % 60;
        return String.format("%02d:%02d", minutes, seconds);
    }

    private void start() {
        // Removes any pending tick, so a repeated RECORDING event does not run two timers.
        HANDLER.removeCallbacks(mTimerUpdateTask);
        mTotalTime = 0;
        HANDLER.post(mTimerUpdateTask);
        mRecording = true;

        updateUI();
    }

    private void stop() {
        HANDLER.removeCallbacks(mTimerUpdateTask);
        mRecording = false;

        updateUI();
    }

    /**
     * Process the recording state change.
     *
     * @param state Current recording state.
     */
    @Subscribe
    public void onRecordingState(VideoRecorderPresenter.RecordingState state) {
        // Every state other than RECORDING, including SAVING, stops the timer.
        if (state == VideoRecorderPresenter.RecordingState.RECORDING) {
            start();
        } else {
            stop();
        }
    }

    private void updateUI() {
        if (mView != null) {
            mView.setVisibility(mRecording ? View.VISIBLE : View.GONE);
            mView.setRecordingTimeText(getRecordingTimeString());
        }
    }

}
