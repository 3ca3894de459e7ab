/*
 * A FrameLayout that wraps a VideoView and a loading progress bar, and passes playback calls
 * (start, pause, seek, position, duration, playing state) straight to the VideoView. Either
 * constructor inflates the layout and binds the two child fields. Before playback, init(Uri,
 * presenter, listener) has to run: it stores the presenter, registers the prepared listener and
 * gives the VideoView its source. Taps on the view go to that presenter as a request to toggle the
 * controls.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.VideoView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.presenter.ClipMediaPlayerPresenter;

public class ClipMediaPlayerView extends FrameLayout {

    @Bind(R.id.video_view) VideoView mVideoView;
    @Bind(R.id.video_progress_bar) ProgressBar mProgressBar;

    private ClipMediaPlayerPresenter mPresenter;

    public ClipMediaPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClipMediaPlayerView(Context context) {
        super(context);
        init(context);
    }

    /**
     * The layout is inflated into this view before binding, because binding looks the child ids up
     * among the views that inflation has just added.
     */
    private void init(Context context) {
        inflate(context, R.layout.view_clip_video_player, this);
        ButterKnife.bind(this);
    }

    /**
     * Hiding uses GONE so the bar takes no space, and clearAnimation stops the looping loading
     * animation once the bar is hidden.
     */
    public void showProgressBar(boolean show) {
        mProgressBar.setVisibility(show ? VISIBLE : GONE);
        if (show) {
            mProgressBar.startAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.loading_animation));
        } else {
            mProgressBar.clearAnimation();
        }
    }

    public void start() {
        mVideoView.start();
    }

    public void pause() {
        mVideoView.pause();
    }

    public int getCurrentPosition() {
        return mVideoView.getCurrentPosition();
    }

    public int getDuration() {
        return mVideoView.getDuration();
    }

    /**
     * The prepared listener is registered before the URI is set, so it is already in place when
     * the new source starts preparing. The stored presenter is the one that clicks are later
     * forwarded to.
     */
    public void init(Uri uri, ClipMediaPlayerPresenter presenter, MediaPlayer.OnPreparedListener mediaPlayerListener) {
        mPresenter = presenter;
        mVideoView.setOnPreparedListener(mediaPlayerListener);
        mVideoView.setVideoURI(uri);
    }

    public void seekTo(int time) {
        mVideoView.seekTo(time);
    }

    public boolean isPlaying() {
        return mVideoView.isPlaying();
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        mVideoView.setOnCompletionListener(completionListener);
    }

    /**
     * Fills the parent's width and lets the height follow the content. The cast requires the video
     * view's layout params to be FrameLayout params.
     */
    public void setVideoToAutoSize() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mVideoView.getLayoutParams();
        layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;
        layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        mVideoView.setLayoutParams(layoutParams);
    }

    /**
     * A click that arrives before init(Uri, ...) has stored a presenter is ignored.
     */
    @OnClick
    public void onVideoClicked() {
        if (mPresenter != null) {
            mPresenter.requestControlVisibilityToggle();
        }
    }
}
