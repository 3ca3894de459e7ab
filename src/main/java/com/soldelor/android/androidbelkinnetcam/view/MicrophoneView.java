package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.MicrophonePresenter;

import javax.inject.Inject;

/**
 * Settings row with the switch that turns the camera's microphone on or off.
 */
public class MicrophoneView extends RelativeLayout {

    @Inject MicrophonePresenter mMicrophonePresenter;

    @Bind(R.id.microphone_switch) SwitchCompat mMicrophoneSwitch;

    public MicrophoneView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Fires for user toggles and also when setMicrophoneState changes the state. The presenter
     * skips the one change it made itself.
     */
    @OnCheckedChanged(R.id.microphone_switch)
    public void microphoneStateChanged(final CompoundButton button, final boolean isChecked) {
        mMicrophonePresenter.microphoneStateChanged(isChecked);
    }

    /**
     * setChecked fires the checked-change listener only when the value changes.
     */
    public void setMicrophoneState(final boolean enabled) {
        mMicrophoneSwitch.setChecked(enabled);
    }

    public boolean getMicrophoneState() {
        return mMicrophoneSwitch.isChecked();
    }

    /**
     * Injection comes before binding. inflate returns this view as the root, so binding against it
     * finds the inflated switch.
     */
    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_microphone, this));
    }
}
