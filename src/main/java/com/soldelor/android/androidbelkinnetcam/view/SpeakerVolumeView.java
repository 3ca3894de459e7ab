/*
 * A speaker volume control that pairs a value label with a slider and is backed by an injected
 * SpeakerVolumePresenter. Every progress change, whether it comes from the user or from
 * setSpeakerVolumeSliderProgress, goes to updateSpeakerVolumeValue along with the fromUser flag.
 * Only the end of a drag sends the final progress to updateSpeakerVolume. The presenter sets the
 * slider's range, its position and the label text through the public setters.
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
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.SpeakerVolumePresenter;

import javax.inject.Inject;

public class SpeakerVolumeView extends RelativeLayout implements SeekBar.OnSeekBarChangeListener {
    @Inject SpeakerVolumePresenter mSpeakerVolumePresenter;
    @Bind(R.id.volume_value) TextView mVolumeValue;
    @Bind(R.id.volume_slider) SeekBar mVolumeSlider;

    public SpeakerVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * The application context must implement DependencyInjector or the cast throws; the listener
     * is registered only after the slider field is bound.
     */
    private void init() {
        DependencyInjector injector = (DependencyInjector) getContext().getApplicationContext();
        injector.inject(this);
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_speaker_volume, this));
        mVolumeSlider.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        mSpeakerVolumePresenter.updateSpeakerVolumeValue(progress, fromUser);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mSpeakerVolumePresenter.updateSpeakerVolume(getSpeakerVolumeSliderProgress());
    }

    public void setSpeakerVolumeValue(String value) {
        mVolumeValue.setText(value);
    }

    public void setSpeakerVolumeSliderMax(int max) {
        mVolumeSlider.setMax(max);
    }

    /**
     * A programmatic change that moves the slider still reaches onProgressChanged, with fromUser
     * set to false.
     */
    public void setSpeakerVolumeSliderProgress(int progress) {
        mVolumeSlider.setProgress(progress);
    }

    public int getSpeakerVolumeSliderProgress() {return mVolumeSlider.getProgress();}


}
