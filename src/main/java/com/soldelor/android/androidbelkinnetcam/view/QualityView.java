/*
 * Wraps a quality slider and reports user changes to a QualityPresenter that callers attach and
 * detach, instead of one that is injected. Construction inflates the layout, binds the slider and
 * registers this view as its listener. The presenter sets the range and position through
 * setQualityMax and setQualitySliderProgress, hears about each drag step, and gets the final value
 * when the touch ends.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.presenter.QualityPresenter;

public class QualityView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {

    @Bind(R.id.quality_slider)
    SeekBar mQualitySlider;

    private QualityPresenter mQualityPresenter;

    public QualityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress set from code, as by setQualitySliderProgress, arrives with fromUser false and
        // is not echoed back to the presenter.
        if (fromUser) {
            mQualityPresenter.qualitySliderValueUpdated();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Both callbacks use mQualityPresenter directly, so a presenter has to be attached before
        // the user can move the slider.
        mQualityPresenter.updateQuality(getQualitySliderProgress());
    }

    public void setQualitySliderProgress(int value) {
        mQualitySlider.setProgress(value);
    }

    public void setQualityMax(int max) {
        mQualitySlider.setMax(max);
    }

    public void attachQualityPresenter(QualityPresenter qualityPresenter) {
        this.mQualityPresenter = qualityPresenter;
    }

    public void detachQualityPresenter() {
        this.mQualityPresenter = null;
    }

    private int getQualitySliderProgress() {
        return mQualitySlider.getProgress();
    }

    private void init() {
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_quality, this));
        mQualitySlider.setOnSeekBarChangeListener(this);
    }
}
