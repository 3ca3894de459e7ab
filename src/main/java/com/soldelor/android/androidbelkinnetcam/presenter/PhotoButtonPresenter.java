package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.ControlVisibilityState;
import com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager;
import com.soldelor.android.androidbelkinnetcam.VideoPlayer;
import com.soldelor.android.androidbelkinnetcam.utility.AppInfoUtil;
import com.soldelor.android.androidbelkinnetcam.view.PhotoButton;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Presents the {@code PhotoButton}.  Initializes with the current play and recording state and then listens for changes.
 */
public class PhotoButtonPresenter extends VideoButtonBasePresenter<PhotoButton> {

    private Bus mBus;
    private VideoPlayer mVideoPlayer;
    private PhotoCaptureManager mPhotoManager;
    private VideoRecorderPresenter.RecordingState mRecordingState;

    /**
     * Constructor.
     *
     * @param bus          Bus event bus.
     * @param videoPlayer  Camera video player.
     * @param photoManager Photo capture manager.
     */
    @Inject
    public PhotoButtonPresenter(Bus bus, VideoPlayer videoPlayer, PhotoCaptureManager photoManager) {
        mBus = bus;
        mVideoPlayer = videoPlayer;
        mPhotoManager = photoManager;
    }

    /**
     * Attach a {@code PhotoButton}.
     *
     * @param button {@code PhotoButton} use to save photos.
     */
    public void attachView(PhotoButton button) {
        mView = button;
        // Frames reach the photo manager only between attachView and detachView, which removes the
        // listener again.
        mVideoPlayer.addFrameListener(mPhotoManager);
        mBus.register(this);
        // Runs after register so the button matches the current play state before any event
        // arrives.
        updateUI();
    }

    /**
     * Detach the previously set {@code PhotoButton}.
     */
    public void detachView() {
        mBus.unregister(this);
        mView = null;
        mVideoPlayer.removeFrameListener(mPhotoManager);
    }

    /**
     * Save the current photo.  If the storage is inaccessible show an error.
     */
    public void savePhoto() {
        if (AppInfoUtil.isStorageAccessible(mView.getContext())) {
            // The button stays activated and unclickable, and the controls stay locked visible,
            // until the save listener fires.
            mView.setActivated(true);
            mView.setClickable(false);
            mBus.post(ControlVisibilityState.VISIBLE_LOCK);
            mBus.post(PhotoSavingState.SAVING);
            mPhotoManager.saveCurrentFrame(new PhotoCaptureManager.OnSaveCompleteListener() {
                @Override
                public void onComplete(boolean success) {
                    // The save can finish after detachView, so the view may be null here. The bus
                    // posts below still go out, so the visible lock is always released.
                    if (mView != null) {
                        mView.setActivated(false);
                        mView.setClickable(true);
                    }
                    // This balances the VISIBLE_LOCK posted before the save started.
                    mBus.post(ControlVisibilityState.RELEASE_VISIBLE_LOCK);
                    PhotoSavingState state = success ? PhotoSavingState.COMPLETE : PhotoSavingState.FAILED;
                    mBus.post(state);
                }
            });
        } else {
            AlertDialogProvider.STORAGE_DISABLED.show(mView.getContext());
        }
    }

    /**
     * Updates UI when camera video player state changes.
     *
     * @param playState Current play state.
     */
    @Subscribe
    public void onPlayStateChange(VideoPlayer.PlayState playState) {
        updateUI();
    }

    /**
     * Updates UI when camera recording state changes.
     *
     * @param recordingState Current recording state.
     */
    @Subscribe
    public void onRecordingStateChanged(VideoRecorderPresenter.RecordingState recordingState) {
        mRecordingState = recordingState;
        updateUI();
    }

    private void updateUI() {
        // The button is enabled only while playing and not saving a recording. A null recording
        // state, before the first recording event, counts as not saving.
        boolean enabled = mRecordingState != VideoRecorderPresenter.RecordingState.SAVING && mVideoPlayer.getPlayState() == VideoPlayer.PlayState.PLAYING;
        setViewEnabled(enabled);
    }

    /**
     * Simple enum class for tracking the photo saving state.
     */
    public enum PhotoSavingState {
        /**
         * Posted on the bus: SAVING when a save starts, then COMPLETE or FAILED when it finishes.
         */
        COMPLETE, FAILED, SAVING;
    }

}
