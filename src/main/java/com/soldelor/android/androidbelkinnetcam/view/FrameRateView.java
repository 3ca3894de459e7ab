/*
 * Wraps a frame-rate slider and its value label, sending slider changes to an attached
 * FrameRatePresenter and letting the presenter set the slider's progress and maximum and the shown
 * value. Construction inflates the layout, binds both child views and registers this view as the
 * slider listener, so a presenter must be attached before the user touches the slider.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.presenter.FrameRatePresenter;

public class FrameRateView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    @Bind(R.id.frame_rate_slider)
    SeekBar mFrameRateSlider;
    @Bind(R.id.frame_rate_value)
    TextView mFrameRateValue;
    private FrameRatePresenter mFrameRatePresenter;

    public FrameRateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only user drags are reported, so setFrameRateSliderProgress calling setProgress does not
        // echo back to the presenter.
        if (fromUser) {
            mFrameRatePresenter.fpsSliderValueUpdated(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The value is committed once, when the finger lifts, while onProgressChanged reports each
        // step in between.
        mFrameRatePresenter.updateFrameRate(getFrameRateSliderProgress());
    }

    public void setFrameRateSliderProgress(int progress) {
        mFrameRateSlider.setProgress(progress);
    }

    public void setFrameRateSliderMax(int max) {
        mFrameRateSlider.setMax(max);
    }

    public void setFrameRateValue(double value) {
        mFrameRateValue.setText(String.valueOf(value));
    }

    public void attachFrameRatePresenter(FrameRatePresenter presenter) {
        mFrameRatePresenter = presenter;
    }

    public void detachFrameRatePresenter() {
        mFrameRatePresenter = null;
    }

    private int getFrameRateSliderProgress() {
        return mFrameRateSlider.getProgress();
    }

    private void init() {
        inflate(getContext(), R.layout.view_frame_rate, this);
        ButterKnife.bind(this, this);
        mFrameRateSlider.setOnSeekBarChangeListener(this);
    }
}
