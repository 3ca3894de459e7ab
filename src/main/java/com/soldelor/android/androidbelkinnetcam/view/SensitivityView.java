/*
 * Shows a slider for a sensitivity setting and sends the chosen value to an injected
 * SensitivityPresenter when the user lifts their finger. The presenter sets the slider's range and
 * position through the public setters. Construction first injects the presenter, then inflates and
 * binds the layout, and finally registers this view as the slider's listener.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.SensitivityPresenter;

import javax.inject.Inject;

public class SensitivityView extends FrameLayout implements SeekBar.OnSeekBarChangeListener {
    @Inject
    SensitivityPresenter mSensitivityPresenter;

    @Bind(R.id.sensitivity_slider)
    SeekBar mSensitivitySlider;

    public SensitivityView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }


    /**
     * Only the end of a touch drag reaches the presenter, so positions passed through mid-drag and
     * programmatic setProgress calls send nothing.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mSensitivityPresenter.updateSensitivity(getSensitivitySliderProgress());
    }


    public void setSensitivitySliderProgress(int sensitivity) {
        mSensitivitySlider.setProgress(sensitivity);
    }

    public int getSensitivitySliderProgress() {
        return mSensitivitySlider.getProgress();
    }


    public void setSensitivitySliderMax(int max) {
        mSensitivitySlider.setMax(max);
    }

    /**
     * The application context must implement DependencyInjector or the cast throws; the listener
     * is set last, so slider callbacks only arrive once both fields are filled.
     */
    private void init() {
        DependencyInjector injector = (DependencyInjector) getContext().getApplicationContext();
        injector.inject(this);
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_sensitivity, this));
        mSensitivitySlider.setOnSeekBarChangeListener(this);
    }
}
