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
import com.soldelor.android.androidbelkinnetcam.presenter.SaveClipsPresenter;

import javax.inject.Inject;

/**
 * Clips-tab row with the switch that turns the saving of motion clips on or off.
 */
public class SaveClipsView extends RelativeLayout {

    @Inject SaveClipsPresenter mSaveClipsPresenter;

    @Bind(R.id.save_clips_switch) SwitchCompat mSaveClipsSwitch;

    public SaveClipsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Fires for user toggles and also when setClipSavingState changes the state. The presenter
     * skips the one change it made itself.
     */
    @OnCheckedChanged(R.id.save_clips_switch)
    public void saveClipsPreferenceChanged(final CompoundButton button, final boolean isChecked) {
        mSaveClipsPresenter.saveClipsPreferenceChanged(isChecked);
    }

    /**
     * setChecked fires the checked-change listener only when the value changes.
     */
    public void setClipSavingState(final boolean enabled) {
        mSaveClipsSwitch.setChecked(enabled);
    }

    public boolean getClipSavingState() {
        return mSaveClipsSwitch.isChecked();
    }

    /**
     * Injection comes before binding. inflate returns this view as the root, so binding against it
     * finds the inflated switch.
     */
    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_save_clips, this));
    }
}
