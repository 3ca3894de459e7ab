/*
 * Compound view that shows an audio toggle image button with a progress spinner. Each constructor
 * runs init, which injects the AudioPresenter through the application context, inflates the layout
 * into this FrameLayout and binds the child views. A click is passed to the presenter's
 * toggleAudioPlaying. Callers show state through setActivated, setEnabled and showProgressBar.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.AudioPresenter;

import javax.inject.Inject;

public class AudioButton extends FrameLayout {

    @Inject AudioPresenter mPresenter;

    @Bind(R.id.audio_imagebutton) ImageButton mButton;
    @Bind(R.id.audio_button_progress_bar) ProgressBar mProgressBar;

    public AudioButton(final Context context) {
        super(context);
        init();
    }

    public AudioButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public AudioButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        inflate(getContext(), R.layout.view_audio_button, this);
        // Binding must follow inflation, because the views looked up by id exist only after
        // inflate adds them under this view.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.audio_imagebutton)
    public void onAudioClicked() {
        mPresenter.toggleAudioPlaying();
    }

    @Override
    public void setActivated(boolean activated) {
        mButton.setActivated(activated);
    }

    @Override
    public void setEnabled(boolean enabled) {
        mButton.setClickable(enabled);
        mButton.setEnabled(enabled);
        super.setEnabled(enabled);
    }

    public void showProgressBar(boolean showProgressBar) {
        // Hiding uses INVISIBLE rather than GONE, so the spinner keeps its space and the layout
        // does not shift. Showing it loads a new animation on every call, and hiding it clears the
        // animation.
        mProgressBar.setVisibility(showProgressBar ? VISIBLE : INVISIBLE);
        if (showProgressBar) {
            mProgressBar.startAnimation(AnimationUtils.loadAnimation(getContext(),
                    R.anim.loading_animation));
        } else {
            mProgressBar.clearAnimation();
        }
    }
}
