/*
 * Horizontal playback bar for a clip, with a play toggle, a seek bar and a duration label. It
 * listens to its own seek bar and passes user seeks, drag start and drag stop, and play clicks to
 * a ClipMediaPlayerPresenter given through setPresenter. The player side pushes the duration, the
 * position and the playing state back in through setClipDuration, setPosition and
 * togglePlayButton.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.model.NetCamDate;
import com.soldelor.android.androidbelkinnetcam.presenter.ClipMediaPlayerPresenter;

public class ClipMediaControllerView extends LinearLayout
                                     implements SeekBar.OnSeekBarChangeListener {

    @Bind(R.id.clip_seekbar) SeekBar mSeekbar;
    @Bind(R.id.clip_play_button) ImageButton mPlayButton;
    @Bind(R.id.clip_duration_textview) TextView mDurationTextView;

    /**
     * This field is null until setPresenter is called, and onProgressChanged checks for that
     * before seeking.
     */
    private ClipMediaPlayerPresenter mPresenter;

    public ClipMediaControllerView(final Context context) {
        super(context);
        init();
    }

    public ClipMediaControllerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        inflate(getContext(), R.layout.view_clip_media_controller, this);
        // Binding must follow inflation, and the seek bar listener can only be attached after
        // binding has set mSeekbar.
        ButterKnife.bind(this);
        mSeekbar.setOnSeekBarChangeListener(this);
        setBackgroundColor(getResources().getColor(R.color.transparent_white));
    }

    public void setPresenter(final ClipMediaPlayerPresenter presenter) {
        mPresenter = presenter;
    }

    public void setClipDuration(final int duration) {
        // The duration becomes the seek bar maximum, so positions use the same unit. The label
        // gets duration divided by 1000 with integer division, so 90500 is formatted as 90.
        mSeekbar.setMax(duration);
        mDurationTextView.setText(NetCamDate.getFormattedTime(duration/1000));
        mDurationTextView.setVisibility(VISIBLE);
    }

    public void setPosition(final int position) {
        // This sets the position without a user touch, so onProgressChanged receives fromUser
        // false and does not call seekTo again.
        mSeekbar.setProgress(position);
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress,
                                  final boolean fromUser) {
        // Only drags by the user seek. Progress set from code is ignored here, which keeps player
        // updates from being echoed back as seeks.
        if (fromUser) {
            if (mPresenter != null) {
                mPresenter.seekTo(progress);
            }
        }
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {
        // The lock is requested when a drag starts and released when it stops, so the two
        // callbacks always come in pairs.
        mPresenter.requestControlVisibilityLock();

    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {
        mPresenter.releaseControlVisibilityLock();
    }

    @OnClick(R.id.clip_play_button)
    public void onPlayClicked() {
        mPresenter.togglePlayback();
    }

    public void togglePlayButton(final boolean isPlaying) {
        // The button is marked activated while the clip is playing.
        mPlayButton.setActivated(isPlaying);
    }

}
