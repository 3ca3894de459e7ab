/*
 * LinearLayout that shows five text values: video type, audio type, fps, quality and video size,
 * each set by the caller through its own setter. It has no presenter and no click handling. Both
 * constructors run init, which inflates view_info_box and binds the text fields, so every setter
 * works once construction returns.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;

public class InfoBoxView extends LinearLayout {
    @Bind(R.id.video_type_textview) TextView mVideoTypeTextView;
    @Bind(R.id.audio_type_textview) TextView mAudioTypeTextView;
    @Bind(R.id.fps_textview) TextView mFpsTextView;
    @Bind(R.id.quality_textview) TextView mQualityTextView;
    @Bind(R.id.video_size_textview) TextView mSizeTextView;

    public InfoBoxView(Context context) {
        super(context);
        init();
    }

    public InfoBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The cast needs the application context to implement DependencyInjector. inflate adds
     * view_info_box's children to this view before ButterKnife.bind(this) searches this view for
     * the ids, so the two steps must stay in this order.
     */
    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        inflate(getContext(), R.layout.view_info_box, this);
        ButterKnife.bind(this);
    }

    /**
     * Each setter assumes init has bound its field and passes the text straight to the TextView
     * without checks.
     */
    public void setVideoTypeText(String text) {
        mVideoTypeTextView.setText(text);
    }

    public void setAudioTypeText(String text) {
        mAudioTypeTextView.setText(text);
    }

    public void setFpsText(String text) {
        mFpsTextView.setText(text);
    }

    public void setQualityText(String text) {
        mQualityTextView.setText(text);
    }

    public void setVideoSizeText(String text) {
        mSizeTextView.setText(text);
    }
}
