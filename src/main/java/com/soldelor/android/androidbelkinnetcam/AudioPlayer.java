/*
 * Plays live camera audio. play() opens an SDK AudioConnectionManager for the device last received
 * on the Otto bus. The SDK then reports start success or failure and delivers decoded PCM packets.
 * Those packets are written to a lazily built mono 16-bit AudioTrack and also forwarded to an
 * optional recording listener. Every AudioState change is posted on the bus. pause() halts output
 * at once, and if still paused one second later, the connection is torn down into RESTART so a
 * later resume() reconnects. A posted video STOPPED state stops audio too.
 */
package com.soldelor.android.androidbelkinnetcam;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Log;

import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;
import com.renriza.mobilesdk.AudioConnectionManager;
import com.renriza.mobilesdk.AudioListener;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class AudioPlayer implements AudioListener, AudioConnectionManager.OnAudioStartFinishedListener {

    public enum AudioState {
        STOPPED,
        STARTING,
        PLAYING,
        PAUSED,
        RESTART
    }

    private static final int SAMPLE_RATE_16K = 16000;
    private static final int SAMPLE_RATE_8K = 8000;
    private static final int BUFFER_SIZE_MULTIPLIER = 2;

    private static final Handler HANDLER = new Handler();
    private AudioState mState;
    private AudioTrack mAudioTrack;
    private DeviceModel mDevice;
    private AudioConnectionManager mAudioConnectionManager;
    private InfoListener mInfoListener;
    private AudioListener mRecordingListener;
    private Bus mBus;
    /**
     * Posted by pause(). It does nothing if play() or stop() changed the state during the
     * one-second delay.
     */
    private Runnable mStopAudioTask = new Runnable() {
        @Override
        public void run() {
            if (mState == AudioState.PAUSED) {
                stop(true);
            }
        }
    };

    public AudioPlayer(Bus bus) {
        mBus = bus;
        mState = AudioState.STOPPED;
        mInfoListener = InfoListener.NoOpInfoListener;
        mBus.register(this);
    }

    public void setInfoListener(InfoListener infoListener) {
        mInfoListener = infoListener;
    }

    public void removeInfoListener() {
        mInfoListener = InfoListener.NoOpInfoListener;
    }

    @Subscribe
    public void onDevice(DeviceModel deviceModel) {
        mDevice = deviceModel;
    }

    @Subscribe
    public void onVideoPlayState(VideoPlayer.PlayState playState) {
        if (playState == VideoPlayer.PlayState.STOPPED) {
            stop();
        }
    }

    /**
     * Needs a DeviceModel received through onDevice first, since mDevice supplies the SDK device.
     * From STOPPED or RESTART, a fresh connection is opened and the state stays STARTING until a
     * start callback arrives. From PAUSED, the existing track restarts. In STARTING or PLAYING,
     * nothing happens.
     */
    public void play() {
        if (mState == AudioState.STOPPED || mState == AudioState.RESTART) {
            mAudioConnectionManager = new AudioConnectionManager();
            updateAudioState(AudioState.STARTING);
            mAudioConnectionManager.startAudio(mDevice.getDevice(), this, this);
        } else if (mState == AudioState.PAUSED) {
            if (mAudioTrack != null) {
                mAudioTrack.play();
            }
            updateAudioState(AudioState.PLAYING);
        }
    }

    /**
     * Unlike play(), this does nothing from STOPPED, so an explicit stop is not undone by a
     * resume.
     */
    public void resume() {
        if (mState == AudioState.PAUSED || mState == AudioState.RESTART) {
            play();
        }
    }

    public void pause() {
        if (mAudioTrack != null) {
            mAudioTrack.stop();
        }
        // Fully stop the connection if still paused after a second.
        if (mState == AudioState.PLAYING) {
            updateAudioState(AudioState.PAUSED);
        }
        // Removing first keeps only one pending stop task, so repeated pauses restart the
        // one-second timer.
        HANDLER.removeCallbacks(mStopAudioTask);
        HANDLER.postDelayed(mStopAudioTask, 1000);
    }

    public void stop() {
        stop(false);
    }

    public AudioState getAudioState() {
        return mState;
    }

    /**
     * restart=true comes only from the delayed pause task. RESTART lets resume() reconnect, while
     * STOPPED does not. The track is stopped but kept for reuse.
     */
    private void stop(boolean restart) {
        if (mAudioTrack != null) {
            mAudioTrack.stop();
        }

        if (mAudioConnectionManager != null) {
            mAudioConnectionManager.stopAudio();
        }

        updateAudioState(restart ? AudioState.RESTART : AudioState.STOPPED);
    }

    private void updateAudioState(AudioState newState) {
        if (newState != mState) {
            mState = newState;
            mBus.post(mState);
        }
    }

    private int getBufferSize(int defaultSize, int sampleRateHz) {
        int bufferSize = AudioTrack.getMinBufferSize(sampleRateHz, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        // Doubles the platform minimum. If getMinBufferSize reports -1 or ERROR_BAD_VALUE, it
        // falls back to defaultSize, which the caller passes as the packet's sample count. For
        // example, a minimum of 640 gives 1280.
        bufferSize = (bufferSize != -1 && bufferSize != AudioTrack.ERROR_BAD_VALUE) ? bufferSize * BUFFER_SIZE_MULTIPLIER : defaultSize;
        return bufferSize;
    }

    private void initAudioTrack(int defaultSize, int sampleRateHz) {
        // Rebuilds only when no track exists or the band switches between narrow (8 kHz) and wide
        // (16 kHz). The old track is stopped and released first.
        if (mAudioTrack == null || mAudioTrack.getSampleRate() != sampleRateHz) {
            if (mAudioTrack != null) {
                mAudioTrack.stop();
                mAudioTrack.release();
            }

            int bufferSize = getBufferSize(defaultSize, sampleRateHz);
            try {
                mAudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, sampleRateHz,
                        AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
            } catch (IllegalArgumentException iae) {
                Log.e(getClass().getSimpleName(), "Error constructing AudioTrack");
            }

            setVolume(1.0f);
        }

        // Runs for every packet, so a track left stopped by stop() plays again once a new
        // connection delivers audio.
        mAudioTrack.play();
    }

    public void setVolume(float volume) {
        mAudioTrack.setStereoVolume(volume, volume);
    }

    public void setRecordingListener(AudioListener recordingListener) {
        mRecordingListener = recordingListener;
    }

    public void removeRecordingListener() {
        mRecordingListener = null;
    }

    // AudioConnectionManager.OnAudioStartFinishedListener
    @Override
    public void onAudioStartSucceeded() {
        updateAudioState(AudioState.PLAYING);
    }

    @Override
    public void onAudioStartFailed() {
        updateAudioState(AudioState.STOPPED);
    }

    // AudioListener
    @Override
    public void audioUpdated(short[] audioShort, byte[] audioByte, int samples, boolean isNarrow) {
        // Packets arriving while STARTING, PAUSED or stopped are dropped. The short array is
        // preferred when both arrays are present.
        if (mState == AudioState.PLAYING) {
            initAudioTrack(samples, getSampleRate(isNarrow));

            int errorOrNumberWritten = 0;
            if (audioShort != null) {
                errorOrNumberWritten = mAudioTrack.write(audioShort, 0, samples);
            } else if (audioByte != null) {
                errorOrNumberWritten = mAudioTrack.write(audioByte, 0, samples);
            }

            // pass on the audio to recording partner
            if (mRecordingListener != null) {
                mRecordingListener.audioUpdated(audioShort, audioByte, samples, isNarrow);
            }

            // write returns a negative error code or the count written. Any other count than
            // samples is logged as unknown, including 0 when both arrays are null. For example,
            // samples 320 with 320 written logs nothing.
            if (errorOrNumberWritten == AudioTrack.ERROR_INVALID_OPERATION) {
                LogUtil.w(getClass().getSimpleName(), "AudioTrack.ERROR_INVALID_OPERATION");
            } else if (errorOrNumberWritten == AudioTrack.ERROR_BAD_VALUE) {
                LogUtil.w(getClass().getSimpleName(), "AudioTrack.ERROR_BAD_VALUE");
            } else if (errorOrNumberWritten != samples) {
                LogUtil.w(getClass().getSimpleName(), "Unknown AudioTrack error");
            }
        }
    }

    @Override
    public void audioConnTypeUpdated(int connType) {
        // P2P direct connections are reported as 255, otherwise the received type is passed on
        if (mAudioConnectionManager != null) {
            if (mAudioConnectionManager.isP2PDirect()) {
                mInfoListener.audioConnTypeUpdate(InfoListener.CONNECTION_TYPE_P2P_LOCAL);
            } else {
                mInfoListener.audioConnTypeUpdate(connType);
            }
        }
    }

    private static int getSampleRate(boolean isNarrowBand) {
        int sampleRateHz;
        if (isNarrowBand) {
            sampleRateHz = SAMPLE_RATE_8K;
        } else {
            sampleRateHz = SAMPLE_RATE_16K;
        }
        return sampleRateHz;
    }
}
