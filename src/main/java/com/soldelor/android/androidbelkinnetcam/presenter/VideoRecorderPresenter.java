/*
 * Drives a record button that saves the live camera stream to a file. toggleRecording starts or
 * stops recording. While recording, the presenter is the frame listener on the VideoPlayer and the
 * recording listener on the AudioPlayer, and it forwards frames and audio to a VideoRecorder.
 * Stopping unhooks both listeners and enters SAVING. The recorder's scanMedia callback has the
 * media scanner index the file, and onScanCompleted returns the state to STOPPED. State changes
 * are posted on the Otto bus, and UI refreshes are queued on a shared Handler; attachView binds
 * mSoundKey, which toggleRecording reads.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaActionSound;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.AudioPlayer;
import com.soldelor.android.androidbelkinnetcam.ControlVisibilityState;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.VideoFrameListener;
import com.soldelor.android.androidbelkinnetcam.VideoPlayer;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.utility.AppInfoUtil;
import com.soldelor.android.androidbelkinnetcam.view.VideoRecorderButton;
import com.renriza.im.RecordingListener;
import com.renriza.mobilesdk.AudioConnectionManager;
import com.renriza.mobilesdk.AudioListener;
import com.renriza.mobilesdk.Device;
import com.renriza.mobilesdk.VideoFrameData;
import com.renriza.mobilesdk.VideoRecorder;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class VideoRecorderPresenter extends VideoButtonBasePresenter<VideoRecorderButton>
        implements VideoFrameListener, RecordingListener, MediaScannerConnection.OnScanCompletedListener, AudioListener {

    /**
     * Shared by all instances and created when the class is loaded, so it posts to the looper of
     * whichever thread loads the class.
     */
    private static final Handler HANDLER = new Handler();
    private Context mContext;
    private Bus mBus;
    private VideoPlayer mVideoPlayer;
    private AudioPlayer mAudioPlayer;
    private SharedPreferences mPrefs;

    private VideoRecorder mVideoRecorder;
    private MediaActionSound mMediaActionSound;
    /**
     * Never holds ERROR, because updateRecordingState stores STOPPED in its place.
     */
    private RecordingState mState;
    /**
     * Set by the first H.264 key frame of a recording and cleared by stopRecording, so each new
     * recording again waits for a key frame.
     */
    private boolean mReceivedKeyFrame;

    @BindString(R.string.settings_sound_key)
    String mSoundKey;

    private DeviceModel mDevice;

    public enum RecordingState {
        RECORDING,
        STOPPED,
        SAVING,
        ERROR
    }

    @Inject
    public VideoRecorderPresenter(Context context, Bus bus,
                                  VideoPlayer player,
                                  AudioPlayer audioPlayer,
                                  SharedPreferences prefs) {

        mContext = context;
        mBus = bus;
        mVideoPlayer = player;
        mAudioPlayer = audioPlayer;
        mPrefs = prefs;
        mMediaActionSound = new MediaActionSound();
        mState = RecordingState.STOPPED;
        mReceivedKeyFrame = false;
    }

    /**
     * mView is stored before updateUI is queued, and bus registration comes last, so events
     * delivered after registration find the view set.
     */
    public void attachView(VideoRecorderButton button) {
        ButterKnife.bind(this, button);
        mView = button;
        updateUI();
        mBus.register(this);
    }

    public void detachView() {
        mBus.unregister(this);
        mView = null;
    }

    @Subscribe
    public void onPlayStateChanged(VideoPlayer.PlayState state) {

        // Losing the stream while recording ends the recording, so the file goes on to be saved.
        if (state == VideoPlayer.PlayState.STOPPED
                && mState == RecordingState.RECORDING) {
            stopRecording();
        }
        updateUI();
    }

    @Subscribe
    public void deviceUpdated(DeviceModel device) {
        mDevice = device;
    }

    @Subscribe
    public void onPhotoSavingStateChanged(PhotoButtonPresenter.PhotoSavingState state) {

        if (mView != null) {
            // The button cannot be pressed while a photo is being saved.
            mView.setClickable(state != PhotoButtonPresenter.PhotoSavingState.SAVING);
        }
    }

    private void updateRecordingState(RecordingState state) {

        // Gross, but regardless of what happens if an error occurs the UI should always be
        // back to the stopped state.
        if (state != mState) {
            // Example: stopRecording moves RECORDING to SAVING; a failed scan then passes ERROR,
            // which differs from SAVING, so STOPPED is stored while ERROR is still posted on the
            // bus. A state equal to the stored one posts nothing and leaves the UI as it is.
            mState = state == RecordingState.ERROR ? RecordingState.STOPPED : state;
            mBus.post(state);
            updateUI();
        }
    }

    public void toggleRecording() {

        // The controls are shown on every press, even when storage turns out to be unavailable.
        mBus.post(ControlVisibilityState.SHOW);

        if (AppInfoUtil.isStorageAccessible(mContext)) {
            if (mState == RecordingState.STOPPED) {
                startRecording();
                // The sound plays unless the user has turned it off; a preference that is absent
                // counts as on.
                if (mPrefs.getBoolean(mSoundKey, true)) {
                    mMediaActionSound.play(MediaActionSound.START_VIDEO_RECORDING);
                }
            } else {
                // Any state other than STOPPED takes this branch.
                stopRecording();
                if (mPrefs.getBoolean(mSoundKey, true)) {
                    mMediaActionSound.play(MediaActionSound.STOP_VIDEO_RECORDING);
                }
            }
        } else {
            AlertDialogProvider.STORAGE_DISABLED.show(mView.getContext());
        }

        updateUI();
    }

    private void updateUI() {

        // The check runs later on the Handler's thread, so it reads mState, mView and the play
        // state as they are then, not as they were when updateUI was called.
        HANDLER.post(new Runnable() {

            @Override
            public void run() {

                if (mView != null) {
                    // Only allow recording if we are streaming and there's no save video going on
                    boolean enabled = mState != RecordingState.SAVING &&
                            mVideoPlayer.getPlayState() == VideoPlayer.PlayState.PLAYING;
                    setViewEnabled(enabled);

                    mView.setActivated(mState == RecordingState.RECORDING);
                }
            }
        });
    }

    @Override
    public void imageUpdated(int[] data, int offset, int size, int codec) {
        // Int frames use the int-array slots of recordVideo (first flag false), leaving the
        // byte-array slots as null and zero.
        mVideoRecorder.recordVideo(false, data, offset, null, 0, size, codec);
    }

    @Override
    public void imageUpdated(byte[] data, int offset, int width, int height, int codec) {
        // H.264 frames are written only through encodedVideoDataUpdated; other byte frames pass
        // true to select the byte-array slots.
        if (codec == Device.Codec.H264.getValue()) {
            // Ignore H.264 data
        } else {
            mVideoRecorder.recordVideo(true, null, 0, data, offset, width, height);
        }
    }

    @Override
    public void encodedVideoDataUpdated(VideoFrameData data) {
        if (mState == RecordingState.RECORDING
                && data.getVideoFormat() == Device.Codec.H264.getValue()) {
            // Once set, the flag stays true for the rest of the recording, and frames before the
            // first key frame are dropped.
            mReceivedKeyFrame = mReceivedKeyFrame || data.isKeyFrame();
            // Once a key frame has been received we can begin assembling
            // the frames into video.
            if (mReceivedKeyFrame) {
                mVideoRecorder.recordH264Video(data.getVideoFrameData(), 0,
                        data.getDataSize());
            }
        }
    }

    @Override
    public void onPreVideoStop() {
        // Calls stopRecording only while still RECORDING, so a stop that has already moved the
        // state to SAVING is not repeated.
        if (mState == RecordingState.RECORDING) {
            stopRecording();
        }
    }

    @Override
    public void audioUpdated(short[] data, byte[] allData, int size, boolean acceptable) {
        if (mState == RecordingState.RECORDING) {
            // Only the full byte buffer is written; the short samples and the acceptable flag are
            // not used.
            mVideoRecorder.recordAudio(allData, 0, size);
        }
    }

    @Override
    public void audioConnTypeUpdated(int connType) {
        // ignore
    }

    @Override
    public void videoSizeUpdated(int width, int height) {
        // ignore
    }

    @Override
    public void scanMedia(String fileName) {
        // Passing this as the listener sends the result to onScanCompleted; null MIME types let
        // the scanner infer the type from the file.
        MediaScannerConnection.scanFile(mContext, new String[]{fileName}, null, this);
    }

    @Override
    public void onScanCompleted(String path, Uri uri) {

        // A scan that yields neither a path nor a URI counts as a failed save.
        if (path == null && uri == null) {
            updateRecordingState(RecordingState.ERROR);
        } else {
            updateRecordingState(RecordingState.STOPPED);
        }
    }

    private void startRecording() {

        String deviceId = mDevice.getDeviceId();
        // Audio is recorded only when an audio connection manager exists for the current device's
        // id.
        boolean noAudio = AudioConnectionManager.getAudioConnectionManagerByDeviceId(deviceId) == null;
            mVideoRecorder = new VideoRecorder(this,
                    noAudio,
                    false,
                    mVideoPlayer.getVideoWidth(), mVideoPlayer.getVideoHeight());
            // The file goes under the DCIM directory name and is encoded with the player's current
            // codec.
            mVideoRecorder.startRecording(Environment.DIRECTORY_DCIM,
                    mVideoPlayer.getCurrentVideoCodec());
            mVideoPlayer.addFrameListener(this);
            mAudioPlayer.setRecordingListener(this);
            // The state becomes RECORDING last, so encodedVideoDataUpdated and audioUpdated ignore
            // data until the recorder and both listeners are set up.
            updateRecordingState(RecordingState.RECORDING);
    }

    private void stopRecording() {
        mVideoRecorder.stopRecording();
        mReceivedKeyFrame = false;

        mVideoPlayer.removeFrameListener(this);
        mAudioPlayer.removeRecordingListener();

        // SAVING disables the button until onScanCompleted reports the scan result.
        updateRecordingState(RecordingState.SAVING);
    }

}
