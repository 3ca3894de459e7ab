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
import com.soldelor.android.androidbelkinnetcam.presenter.PushNotificationPresenter;

import javax.inject.Inject;

/**
 * Clips-tab row with the switch for the camera's push notifications.
 */
public class PushNotificationView extends RelativeLayout {

    @Inject PushNotificationPresenter mPushNotificationPresenter;

    @Bind(R.id.push_notification_switch) SwitchCompat mPushSwitch;

    public PushNotificationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Fires for user toggles and also when setPushState changes the state. The presenter skips the
     * one change it made itself.
     */
    @OnCheckedChanged(R.id.push_notification_switch)
    public void pushNotificationPreferenceChanged(final CompoundButton button, final boolean isChecked) {
        mPushNotificationPresenter.pushNotificationPreferenceChanged(isChecked);
    }

    /**
     * setChecked fires the checked-change listener only when the value changes.
     */
    public void setPushState(final boolean enabled) {
        mPushSwitch.setChecked(enabled);
    }

    public boolean getPushState() {
        return mPushSwitch.isChecked();
    }

    /**
     * Injection comes before binding. inflate returns this view as the root, so binding against it
     * finds the inflated switch.
     */
    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_push_notification, this));
    }
}
