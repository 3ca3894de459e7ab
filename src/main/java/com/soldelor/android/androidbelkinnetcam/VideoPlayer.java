/*
 * Drives one live video stream from a camera device and passes its frames and stats to listeners.
 * start and resume open a VideoConnectionManager, and its callbacks land in this object; the first
 * frame moves the state from STARTING to PLAYING. pause only stops frame delivery to the frame
 * listeners, while frames keep arriving. State and error-level changes are posted on the Otto Bus,
 * and only when they differ from the previous value. Each frame restarts a countdown on a static
 * Handler that raises ERROR if no further frame arrives in time.
 */
package com.soldelor.android.androidbelkinnetcam;

import android.os.Handler;

import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;
import com.soldelor.android.androidbelkinnetcam.utility.RateMe;
import com.renriza.mobilesdk.ImageListener;
import com.renriza.mobilesdk.Resolution;
import com.renriza.mobilesdk.VideoConnectionManager;
import com.renriza.mobilesdk.VideoFrameData;
import com.squareup.otto.Bus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.inject.Inject;

public class VideoPlayer implements VideoConnectionManager.OnVideoStartFinishedListener, ImageListener {
    /**
     * Milliseconds without a frame before the countdown posts ERROR. Each imageUpdated call
     * reschedules the countdown, so this means 30 seconds with no frames.
     */
    public static final int ERROR_THRESHOLD_MS = 30000;

    public enum PlayState {
        STOPPED, STARTING, PLAYING, PAUSED;
    }

    public enum ErrorLevel {
        NONE, ERROR;
    }

    private PlayState mState;
    private ErrorLevel mErrorLevel;
    private Bus mBus;
    /**
     * A copy-on-write list lets listeners be added or removed during a dispatch loop; the loop
     * keeps iterating its snapshot without a ConcurrentModificationException.
     */
    private List<VideoFrameListener> mFrameListeners;
    private DeviceModel mDevice;
    private VideoConnectionManager mVideoConnectionManager;
    private InfoListener mInfoListener;

    private boolean isFirstFrameReceivedTimeSet;
    /**
     * One Handler is shared by every instance. removeCallbacks matches by Runnable identity, so
     * each player cancels only its own countdown task.
     */
    private final static Handler HANDLER = new Handler();
    private Runnable errorCountdownTask = new Runnable() {
        @Override
        public void run() {
            LogUtil.e("CountdownTask", "ERROR");
            updateErrorLevel(ErrorLevel.ERROR);
        }
    };

    @Inject
    public VideoPlayer(Bus bus) {
        mBus = bus;
        mFrameListeners = new CopyOnWriteArrayList<VideoFrameListener>();
        mErrorLevel = ErrorLevel.NONE;
        mInfoListener = InfoListener.NoOpInfoListener;
        // mState is still null here, so the comparison in updatePlayState differs and the initial
        // STOPPED state is posted on the bus.
        updatePlayState(PlayState.STOPPED);
        isFirstFrameReceivedTimeSet = false;
    }

    public void addFrameListener(VideoFrameListener listener) {
        mFrameListeners.add(listener);
    }

    public void removeFrameListener(VideoFrameListener listener) {
        mFrameListeners.remove(listener);
    }

    public void setInfoListener(InfoListener listener) {
        mInfoListener = listener;
    }

    public void removeInfoListener() {
        mInfoListener = InfoListener.NoOpInfoListener;
    }

    private void updatePlayState(PlayState updatedState) {
        // Posting happens only on a real change, so repeated calls with the same state, such as
        // one per frame, post nothing.
        if (updatedState != mState) {
            mState = updatedState;
            mBus.post(mState);
        }
    }

    private void updateErrorLevel(ErrorLevel updatedState) {
        if (updatedState != mErrorLevel) {
            mErrorLevel = updatedState;
            mBus.post(mErrorLevel);
        }
    }

    public void start(DeviceModel device) {
        // The device counts as changed when none was set before or when its alias differs. With
        // the same alias, a running stream is kept, and resume then does nothing unless the player
        // is PAUSED.
        boolean deviceChanged = mDevice == null || !mDevice.getDeviceAlias().equals(device.getDeviceAlias());
        if (mState != PlayState.STOPPED && deviceChanged) {
            stop();
        }
        mDevice = device;
        resume();
    }

    public void pause() {
        if (mState == PlayState.PLAYING) {
            updatePlayState(PlayState.PAUSED);
        }
    }

    public void resume() {
        // Resuming from PAUSED only flips the state back, because the connection stayed open.
        // STARTING and PLAYING fall through unchanged, and STOPPED with no device does nothing.
        if (mState == PlayState.PAUSED) {
            updatePlayState(PlayState.PLAYING);
        } else if (mState == PlayState.STOPPED && mDevice != null) {
            updatePlayState(PlayState.STARTING);
            updateErrorLevel(ErrorLevel.NONE);
            // A new manager is created for each start. This object is passed both as the
            // start-finished listener and as the image listener.
            mVideoConnectionManager = new VideoConnectionManager();
            mVideoConnectionManager.startVideo(mDevice.getDevice(), this, this);
        }
    }

    public void stop() {
        // Listeners get onPreVideoStop while the connection is still open.
        for (VideoFrameListener listener : mFrameListeners) {
            listener.onPreVideoStop();
        }

        if (mVideoConnectionManager != null) {
            mVideoConnectionManager.stopVideo();
        }

        removeErrorCallbacks();
        updatePlayState(PlayState.STOPPED);
        // Reset so that the next stream records a new start time on its first frame.
        isFirstFrameReceivedTimeSet = false;
    }

    public void removeErrorCallbacks() {
        HANDLER.removeCallbacks(errorCountdownTask);
    }

    /**
     * These getters dereference the manager, so they throw NullPointerException if called before
     * the first stream start has created one.
     */
    public int getVideoWidth() {
        return mVideoConnectionManager.getCurrentVideoWidth();
    }

    public int getVideoHeight() {
        return mVideoConnectionManager.getCurrentVideoHeight();
    }

    public int getCurrentVideoCodec() {
        return mVideoConnectionManager.getCurrentVideoCodec();
    }

    public PlayState getPlayState() {
        return mState;
    }

    @Override
    public void onVideoStartFailed() {
        // Returning to STOPPED lets a later resume open a new connection. The error level is left
        // as it was.
        updatePlayState(PlayState.STOPPED);
    }

    @Override
    public void onVideoStartSucceeded() {
    }

    @Override
    public void videoSizeUpdated(int updatedWidth, int updatedHeight) {
        // The size reported to listeners is the device's configured resolution, not the width and
        // height passed in by the SDK.
        Resolution configuredResolution = mDevice.getVideoSize();
        int configuredWidth = configuredResolution.getWidth();
        int configuredHeight = configuredResolution.getHeight();

        mInfoListener.videoSizeUpdated(configuredWidth, configuredHeight);

        for (VideoFrameListener listener : mFrameListeners) {
            listener.videoSizeUpdated(configuredWidth, configuredHeight);
        }
    }

    @Override
    public void timeout() {
    }

    @Override
    public void vbrFPSUpdated(double updatedFps) {
        // Overriding when auto adjust is off.
        if (!mDevice.isAutoAdjustEnabled()) {
            updatedFps = mDevice.getFrameRate();
        }
        mInfoListener.vbrFPSUpdated(updatedFps);
    }

    @Override
    public void vbrQualityUpdated(int updatedVbrQuality) {
        // Overriding when auto adjust is off.
        if (!mDevice.isAutoAdjustEnabled()) {
            updatedVbrQuality = mDevice.getQuality();
        }
        mInfoListener.vbrQualityUpdated(updatedVbrQuality);
    }

    @Override
    public void vbrRealFPSChanged(double fps, double realFps) {
        mInfoListener.vbrRealFPSChanged(fps, realFps);
    }

    @Override
    public void videoConnTypeUpdated(int updatedConnectionStatus) {
        // A direct P2P connection is reported as 0xFF
        if (mVideoConnectionManager.isP2PDirect()) {
            mInfoListener.videoConnTypeUpdated(InfoListener.CONNECTION_TYPE_P2P_LOCAL);
        }
        else {
            mInfoListener.videoConnTypeUpdated(updatedConnectionStatus);
        }
    }

    @Override
    public void imageUpdated(int[] argb, int argbOffset, byte[] planeYuv, int yuvOffset, int width, int height,
                             int pixelFormat, int stride, int frameTime) {
        // Every frame clears ERROR and restarts the countdown, even while PAUSED, so a paused but
        // live stream never reaches the error state.
        updateErrorLevel(ErrorLevel.NONE);
        removeErrorCallbacks();
        HANDLER.postDelayed(errorCountdownTask, ERROR_THRESHOLD_MS);

        // Frames received while paused are dropped after the watchdog reset, and the state stays
        // PAUSED.
        if (mState == PlayState.PAUSED) {
            return;
        }

        // The first frame moves STARTING to PLAYING. Later frames post nothing because the state
        // already matches.
        updatePlayState(PlayState.PLAYING);
        if (!isFirstFrameReceivedTimeSet) {
            isFirstFrameReceivedTimeSet = true;
            // Recorded once per stream, because only stop clears the flag.
            RateMe.setVideoStreamStartTime(System.currentTimeMillis());
        }

        // 3: YUV byte frame, 1: ARGB int frame
        if (pixelFormat == 3) {
            for (VideoFrameListener listener : mFrameListeners) {
                listener.imageUpdated(planeYuv, yuvOffset, width, height, stride);
            }
        }
        else if (pixelFormat == 1) {
            for (VideoFrameListener listener : mFrameListeners) {
                listener.imageUpdated(argb, argbOffset, width, height);
            }
        }
        else {
            // Other formats are logged and dropped, but the countdown was still reset above.
            LogUtil.i(getClass().getSimpleName(), "Unsupported image type: " + pixelFormat);
        }
    }

    @Override
    public void encodedVideoDataUpdated(VideoFrameData videoFrameData) {
        // Encoded data is forwarded whatever the play state, including PAUSED.
        for (VideoFrameListener listener : mFrameListeners) {
            listener.encodedVideoDataUpdated(videoFrameData);
        }
    }

    @Override
    public void notReceivingForTooLong(long timeMs) {
        LogUtil.e("SDK NotReceivingForTooLong", String.valueOf(timeMs));
        // A stall reported by the SDK raises ERROR immediately, and the next frame clears it
        // again.
        updateErrorLevel(ErrorLevel.ERROR);
    }

    @Override
    public void hasMicEnabled(String s, boolean b) {

    }
}
