/*
 * Drives the audio toggle button for a camera's live view. Bus events for video play state,
 * recording, photo saving, talkback, audio state and the current device update fields, and
 * updateViewState recomputes the button from them on a Handler. Whether audio was on is stored in
 * SharedPreferences per user and device, and applyPersistedState restarts audio once both the view
 * and a device with its mic enabled are known. The presenter registers with the bus in its
 * constructor, so it receives events even while no view is attached.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.content.SharedPreferences;
import android.os.Handler;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.AudioPlayer;
import com.soldelor.android.androidbelkinnetcam.ControlVisibilityState;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.VideoPlayer;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.view.AudioButton;
import com.renriza.mobilesdk.AuthenticationManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class AudioPresenter extends VideoButtonBasePresenter<AudioButton> {

    /**
     * Handler() binds to the Looper of the thread that first loads this class, so the view updates
     * posted below run on that thread whatever thread delivered the bus event.
     */
    private static final Handler HANDLER = new Handler();

    private Bus mBus;
    private AudioPlayer mAudioPlayer;

    private VideoRecorderPresenter.RecordingState mRecordingState;
    private DeviceModel mDevice;
    private VideoPlayer.PlayState mVideoPlayState;
    private PhotoButtonPresenter.PhotoSavingState mPhotoSavingState;
    private SharedPreferences mPrefs;

    @Inject
    public AudioPresenter(Bus bus, AudioPlayer audioPlayer, SharedPreferences prefs) {
        super();
        mBus = bus;
        mAudioPlayer = audioPlayer;
        // Recording starts as STOPPED so it does not block the button, while the play state starts
        // null, which keeps the button disabled until a PLAYING event arrives; a null photo state
        // counts as not SAVING.
        mRecordingState = VideoRecorderPresenter.RecordingState.STOPPED;
        mPrefs = prefs;

        mBus.register(this);
    }

    public void attachView(AudioButton view) {
        mView = view;
        updateViewState();
        // Persisted state is applied both here and in onDevice because the preference key needs
        // both the view and the device, so whichever of the two arrives last triggers the restart.
        applyPersistedState();
    }

    public void detachView() {
        mView = null;
    }

    @Subscribe
    public void onPlayState(VideoPlayer.PlayState state) {
        mVideoPlayState = state;
        updateViewState();
    }

    @Subscribe
    public void onDevice(DeviceModel deviceModel) {
        mDevice = deviceModel;
        applyPersistedState();
    }

    @Subscribe
    public void onTalkbackState(TalkbackPresenter.TalkbackState state) {
        // Talkback mutes playback with volume 0 and DISABLED restores volume 1; any other talkback
        // state leaves the volume unchanged.
        if (state == TalkbackPresenter.TalkbackState.ENABLED) {
            mAudioPlayer.setVolume(0);
        } else if (state == TalkbackPresenter.TalkbackState.DISABLED) {
            mAudioPlayer.setVolume(1);
        }
    }

    @Subscribe
    public void onAudioState(AudioPlayer.AudioState state) {
        // PLAYING and STOPPED are settled states, so the visibility lock taken in start() is
        // released; STARTING keeps the lock.
        if (state == AudioPlayer.AudioState.PLAYING || state == AudioPlayer.AudioState.STOPPED) {
            mBus.post(ControlVisibilityState.RELEASE_VISIBLE_LOCK);
        }

        updateViewState();
    }

    @Subscribe
    public void onRecordingStateChanged(VideoRecorderPresenter.RecordingState state) {
        mRecordingState = state;
        updateViewState();
    }

    @Subscribe
    public void onPhotoSavingStateChanged(PhotoButtonPresenter.PhotoSavingState state) {
        mPhotoSavingState = state;
        updateViewState();
    }

    private void updateViewState() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if (mView != null) {
                    // Example: video PLAYING, photo state null, recording STOPPED and audio
                    // STARTING gives enabled false, and the progress bar is shown below.
                    boolean enabled =
                        (mVideoPlayState == VideoPlayer.PlayState.PLAYING &&
                        mPhotoSavingState != PhotoButtonPresenter.PhotoSavingState.SAVING &&
                        mRecordingState == VideoRecorderPresenter.RecordingState.STOPPED &&
                        (mAudioPlayer.getAudioState() == AudioPlayer.AudioState.PLAYING || mAudioPlayer.getAudioState() == AudioPlayer.AudioState.STOPPED));

                    mView.setActivated(mAudioPlayer.getAudioState() == AudioPlayer.AudioState.PLAYING);
                    mView.showProgressBar(mAudioPlayer.getAudioState() == AudioPlayer.AudioState.STARTING);
                    setViewEnabled(enabled);
                }
            }
        });
    }

    public void toggleAudioPlaying() {
        if (isDeviceAudioEnabled()) {
            // STOPPED saves the preference and starts; any state other than STARTING saves false
            // and stops; taps during STARTING are ignored.
            if (mAudioPlayer.getAudioState() == AudioPlayer.AudioState.STOPPED) {
                setPersistentAudioEnabled(true);
                start();
            } else if (mAudioPlayer.getAudioState() != AudioPlayer.AudioState.STARTING) {
                setPersistentAudioEnabled(false);
                stop();
            }
        } else {
            // This branch reads mView's context, so the view must be attached when the button is
            // tapped.
            AlertDialogProvider.MICROPHONE_OFF.create(mView.getContext()).show();
        }
    }

    private boolean isDeviceAudioEnabled() {
        return mDevice != null && mDevice.isMicEnabled();
    }

    private void start() {
        if (isDeviceAudioEnabled()) {
            mBus.post(ControlVisibilityState.VISIBLE_LOCK);
            mAudioPlayer.play();
        }
    }

    public void resume() {
        mAudioPlayer.resume();
    }

    public void pause() {
        mAudioPlayer.pause();
    }

    public void stop() {
        // Posting SHOW keeps the controls visible after a user stop, while destroy() stops the
        // player without posting anything.
        mBus.post(ControlVisibilityState.SHOW);
        mAudioPlayer.stop();
    }

    public void destroy() {
        mAudioPlayer.stop();
    }

    private void applyPersistedState() {
        if (isPersistentAudioEnabled()) {
            start();
        }
    }

    private String getPersistentAudioKey() {
        // The key is the device_audio_key string resource formatted with the username and device
        // alias, so each user and camera pair keeps its own setting; callers must make sure mView
        // and mDevice are non-null.
        String username =
            AuthenticationManager.getInstance().getCurrentUser().getUsername();
        String deviceAlias = mDevice.getDeviceAlias();
        return
            mView.getResources().getString(R.string.device_audio_key, username,
                deviceAlias);
    }

    private void setPersistentAudioEnabled(boolean enabled) {
        if (mView != null && mDevice != null) {
            // commit() writes the preference synchronously, and nothing is saved when the view or
            // the device is missing.
            mPrefs.edit().putBoolean(getPersistentAudioKey(), enabled).commit();
        }
    }

    private boolean isPersistentAudioEnabled() {
        // The checks short-circuit, so the key is only built once mView is set and
        // isDeviceAudioEnabled has proved mDevice non-null; a missing entry defaults to false.
        return mView != null && isDeviceAudioEnabled() &&
            mPrefs.getBoolean(getPersistentAudioKey(), false);
    }
}
