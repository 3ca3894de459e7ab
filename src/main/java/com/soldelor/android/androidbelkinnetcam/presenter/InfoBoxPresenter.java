/*
 * Keeps the latest stream statistics reported by the video and audio players and shows them in an
 * info box view. Both players call back through the InfoListener methods. Each callback stores its
 * values and calls updateViewState, which writes every field to the view on HANDLER's thread.
 * attachView registers the presenter as listener and reads the view's current visibility, and
 * detachView removes the listeners and drops the view. Toggling the box also posts a visibility
 * lock on the bus.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import com.soldelor.android.androidbelkinnetcam.AudioPlayer;
import com.soldelor.android.androidbelkinnetcam.ControlVisibilityState;
import com.soldelor.android.androidbelkinnetcam.InfoListener;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.VideoPlayer;
import com.soldelor.android.androidbelkinnetcam.view.InfoBoxView;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class InfoBoxPresenter implements InfoListener {

    /**
     * It is built without a Looper argument, so it posts to the looper of the thread that first
     * loads this class.
     */
    private static final Handler HANDLER = new Handler();

    private InfoBoxView mView;
    private Bus mBus;
    private VideoPlayer mVideoPlayer;
    private AudioPlayer mAudioPlayer;

    private boolean mShow;
    private int mAudioConnectionType;
    private int mVideoConnectionType;
    private int mQuality;
    private int mWidth;
    private int mHeight;
    private double mFps;
    private double mReceievedFps;
    private double mCameraFps;

    @Inject
    public InfoBoxPresenter(Bus bus, VideoPlayer videoPlayer, AudioPlayer audioPlayer) {
        mBus = bus;
        mVideoPlayer = videoPlayer;
        mAudioPlayer = audioPlayer;
    }

    public void attachView(InfoBoxView infoBoxView) {
        mView = infoBoxView;
        mVideoPlayer.setInfoListener(this);
        mAudioPlayer.setInfoListener(this);
        // mShow starts from the view's real visibility, so the first toggle flips the state that
        // is actually on screen.
        mShow = mView.getVisibility() == View.VISIBLE;
        updateViewState();
    }

    public void detachView() {
        mVideoPlayer.removeInfoListener();
        mAudioPlayer.removeInfoListener();
        mView = null;
    }

    /**
     * Does nothing without a view. Hiding uses GONE, and showing refreshes the text because values
     * may have changed while the box was hidden.
     */
    private void show(boolean show) {
        if(mView != null) {
            mView.setVisibility(show ? View.VISIBLE : View.GONE);
            if(show) {
                updateViewState();
            }
        }
    }

    public void toggleInfoBox() {
        mShow = !mShow;
        // Showing posts VISIBLE_LOCK and hiding posts RELEASE_VISIBLE_LOCK, so each lock is paired
        // with a release across toggles.
        mBus.post(mShow ? ControlVisibilityState.VISIBLE_LOCK : ControlVisibilityState.RELEASE_VISIBLE_LOCK);
        show(mShow);
    }

    /**
     * Whatever thread calls this, the view is only touched inside the posted Runnable. The
     * Runnable checks mView again because detachView may run before it executes.
     */
    public void updateViewState() {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                if(mView != null) {
                    mView.setVideoTypeText(getConnectionTypeText(mVideoConnectionType));
                    mView.setAudioTypeText(getConnectionTypeText(mAudioConnectionType));
                    updateFpsText();
                    mView.setVideoSizeText(String.format("%d x %d", mWidth, mHeight));
                    mView.setQualityText(Integer.toString(mQuality));
                }
            }
        });
    }

    /**
     * A rate of zero or less prints nothing. For example, mFps 14.6 with received 12 and camera 15
     * gives "15(12/15)", since %.0f rounds.
     */
    private void updateFpsText() {
        StringBuilder displayFpsStr = new StringBuilder();
        String currFps = mFps > 0 ? String.format("%.0f", mFps) : "";
        String realFps = mReceievedFps > 0 ? String.format("(%.0f/%.0f)", mReceievedFps, mCameraFps) : "";
        displayFpsStr.append(currFps);
        displayFpsStr.append(realFps);
        mView.setFpsText(displayFpsStr.toString());
    }

    /**
     * Codes 0, CONNECTION_TYPE_P2P_LOCAL, 8 and 9 each have their own string, and any other value
     * falls back to the generic P2P label. It needs an attached view for its context.
     */
    private String getConnectionTypeText(int connectionType) {
        Context context = mView.getContext();
        switch (connectionType) {
            case 0:
                return context.getString(R.string.connection_type_server);
            case InfoListener.CONNECTION_TYPE_P2P_LOCAL:
                return context.getString(R.string.connection_type_p2p_local);
            case 8:
                return context.getString(R.string.connection_type_p2p_rtp);
            case 9:
                return context.getString(R.string.connection_type_p2p_rtpaes);
            default:
                return context.getString(R.string.connection_type_p2p);
        }
    }

    @Override
    public void videoSizeUpdated(int width, int height) {
        mWidth = width;
        mHeight = height;
        updateViewState();
    }

    @Override
    public void vbrFPSUpdated(double fps) {
        mFps = fps;
        updateViewState();
    }

    @Override
    public void vbrRealFPSChanged(double iLastFrames, double iRefreshRate) {
        mReceievedFps = iLastFrames;
        mCameraFps = iRefreshRate;
        updateViewState();
    }

    @Override
    public void vbrQualityUpdated(int level) {
        mQuality = level;
        updateViewState();
    }

    @Override
    public void videoConnTypeUpdated(int connType) {
        mVideoConnectionType = connType;
        updateViewState();
    }

    @Override
    public void audioConnTypeUpdate(int connType) {
        mAudioConnectionType = connType;
        updateViewState();
    }
}
