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
import com.soldelor.android.androidbelkinnetcam.presenter.EmailNotificationPresenter;

import javax.inject.Inject;

/**
 * Settings row with the switch for the camera's email notifications.
 */
public class EmailNotificationView extends RelativeLayout {

    @Inject EmailNotificationPresenter mEmailNotificationPresenter;

    @Bind(R.id.email_notification_switch) SwitchCompat mEmailSwitch;

    public EmailNotificationView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Fires for user toggles and also when setEmailState changes the state. The presenter skips the
     * one change it made itself.
     */
    @OnCheckedChanged(R.id.email_notification_switch)
    public void emailNotificationPreferenceChanged(final CompoundButton button, final boolean isChecked) {
        mEmailNotificationPresenter.emailNotificationPreferenceChanged(isChecked);
    }

    /**
     * setChecked fires the checked-change listener only when the value changes.
     */
    public void setEmailState(final boolean enabled) {
        mEmailSwitch.setChecked(enabled);
    }

    public boolean getEmailState() {
        return mEmailSwitch.isChecked();
    }

    /**
     * Injection comes before binding. inflate returns this view as the root, so binding against it
     * finds the inflated switch.
     */
    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_email_notification, this));
    }
}
