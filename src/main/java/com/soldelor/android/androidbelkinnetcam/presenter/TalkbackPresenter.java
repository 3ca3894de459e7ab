/*
 * Drives a push-to-talk button for a camera's talkback audio by combining several states received
 * over the Otto bus. The constructor registers with the bus, so device, audio, recording and
 * photo-saving events update the fields even before a view is attached. Each of these handlers
 * then calls updateViewState, which applies the combined state to the button on a shared Handler.
 * The button is shown only for a talkback-capable device while audio is PLAYING, and it is enabled
 * only when no photo is being saved and recording is stopped. Touch-driven calls start and stop
 * the TalkbackManager and broadcast the new TalkbackState and control-visibility locks.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.AudioPlayer;
import com.soldelor.android.androidbelkinnetcam.ControlVisibilityState;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.utility.AppInfoUtil;
import com.soldelor.android.androidbelkinnetcam.utility.DisplayUtil;
import com.soldelor.android.androidbelkinnetcam.view.TalkbackButton;
import com.renriza.im.TalkbackManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class TalkbackPresenter extends VideoButtonBasePresenter<TalkbackButton> {
    /**
     * The Handler is shared by all instances and runs its posts on the looper of the thread that
     * initialized the class, so bus events from other threads reach the view there.
     */
    private static final Handler HANDLER = new Handler();

    private DeviceModel mDevice;
    private TalkbackManager mManager;
    private Bus mBus;
    private AudioPlayer.AudioState mAudioState;
    private PhotoButtonPresenter.PhotoSavingState mPhotoSavingState;
    private VideoRecorderPresenter.RecordingState mRecordingState;
    private TalkbackState mState;

    @Inject
    public TalkbackPresenter(Bus bus) {
        mBus = bus;
        mAudioState = AudioPlayer.AudioState.STOPPED;
        mState = TalkbackState.DISABLED;
        mRecordingState = VideoRecorderPresenter.RecordingState.STOPPED;
        mBus.register(this);
    }

    public void attachView(TalkbackButton button) {
        mView = button;
        updateViewState();
    }

    public void detachView() {
        mView = null;
    }

    @Subscribe
    public void onDevice(DeviceModel device) {
        mDevice = device;
        // The manager is built once, from the first device's alias. Later device events replace
        // mDevice but keep the existing manager until destroy clears it.
        if (mManager == null) {
            mManager = new TalkbackManager(mDevice.getDeviceAlias());
        }
        updateViewState();
    }

    @Subscribe
    public void onAudioState(AudioPlayer.AudioState state) {
        mAudioState = state;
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
                if (mView == null) {
                    return;
                }

                // The button is hidden unless a device is known, supports talkback and its audio
                // is PLAYING. mPhotoSavingState starts null, which counts as not SAVING.
                if (mDevice == null || !mDevice.isTalkbackSupported() || mAudioState != AudioPlayer.AudioState.PLAYING) {
                    mView.setVisibility(View.GONE);
                } else {
                    boolean enabled = (mPhotoSavingState != PhotoButtonPresenter.PhotoSavingState.SAVING &&
                            mRecordingState == VideoRecorderPresenter.RecordingState.STOPPED);
                    mView.setVisibility(View.VISIBLE);
                    mView.setActivated(mManager != null && mState == TalkbackState.ENABLED);
                    setViewEnabled(enabled);
                }
            }
        });
    }

    public void startIfAvailable() {
        if (mState == TalkbackState.DISABLED) {
            // Talkback starts only from DISABLED, so presses during a running session do nothing.
            // A view must be attached because its context is used for the microphone check.
            if (AppInfoUtil.isMicrophoneAccessible(mView.getContext())) {
                startTalkback();
            } else {
                AlertDialogProvider.MICROPHONE_DISABLED.show(mView.getContext());
            }
        }
    }

    public void checkIfMicPermissionIsGranted() {
        if (!AppInfoUtil.isMicrophoneAccessible(mView.getContext())) {
            AlertDialogProvider.MICROPHONE_DISABLED.show(mView.getContext());
        }
    }

    public void stopIfNoLongerHeld(View v, MotionEvent event) {
        mBus.post(ControlVisibilityState.SHOW);
        // Releasing, cancelling or sliding off the button ends the gesture: the current state is
        // posted again, and talkback then stops if it was running, which posts DISABLED. A
        // touch-down inside the bounds posts INTERACTED, and moves inside the bounds post only
        // SHOW.
        if( event.getAction() == MotionEvent.ACTION_UP ||
            event.getAction() == MotionEvent.ACTION_CANCEL ||
            !DisplayUtil.isMotionEventInBounds(v, event)) {
            mBus.post(mState);
            if (mState != TalkbackState.DISABLED) {
                stopTalkback();
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN ) {
            mBus.post(TalkbackState.INTERACTED);
        }
    }

    private void startTalkback() {
        // The state is set before posting, so subscribers and updateViewState see ENABLED.
        // VISIBLE_LOCK here is paired with RELEASE_VISIBLE_LOCK in stopTalkback.
        mState = TalkbackState.ENABLED;
        mBus.post(TalkbackState.ENABLED);
        mBus.post(ControlVisibilityState.VISIBLE_LOCK);
        mManager.start();
        updateViewState();
    }

    private void stopTalkback() {
        mManager.stop();
        mState = TalkbackState.DISABLED;
        mBus.post(TalkbackState.DISABLED);
        mBus.post(ControlVisibilityState.RELEASE_VISIBLE_LOCK);
        updateViewState();
    }

    /**
     * The reset happens only while a manager exists. It posts no state and does not unregister
     * from the bus, so a later device event builds a new manager.
     */
    public void destroy() {
        if (mManager != null) {
            mManager.stop();
            mManager = null;
            mAudioState = AudioPlayer.AudioState.STOPPED;
            mState = TalkbackState.DISABLED;
        }
    }

    /**
     * INTERACTED is only posted on touch-down and is never stored in mState.
     */
    public enum TalkbackState {
        DISABLED, ENABLED, INTERACTED
    }

}
