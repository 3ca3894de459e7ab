/*
 * Keeps a camera's email notification switch and its DeviceModel in step in both directions.
 * Models arrive over the bus after attachView, and for an online device the switch is set to the
 * model's value. User changes are written to the model and sent through DeviceUpdateManager, with
 * a warning when notifications are turned off. mManualStateChange marks a switch change the
 * presenter made itself, so its echo is not taken as a user edit.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.view.EmailNotificationView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class EmailNotificationPresenter {

    private EmailNotificationView mView;
    private Bus mBus;
    private DeviceModel mDevice;
    private DeviceUpdateManager mUpdateManager;
    private boolean mManualStateChange;

    @Inject
    public EmailNotificationPresenter(Bus bus, DeviceUpdateManager updateManager) {
        mBus = bus;
        mUpdateManager = updateManager;
    }

    public void attachView(EmailNotificationView view) {
        mView = view;
        mBus.register(this);
    }

    public void detachView() {
        mBus.unregister(this);
        mView = null;
    }

    public void emailNotificationPreferenceChanged(boolean isEnabled) {
        if(!mManualStateChange && mDevice != null) {
            mDevice.setEmailNotificationEnabled(isEnabled);
            mUpdateManager.updateDevice(mDevice, AlertDialogProvider.DEVICE_UPDATE_FAILED.create(mView.getContext(), mDevice.getDisplayName()));

            if(!isEnabled) {
                AlertDialogProvider.EMAIL_OFF_WARNING.show(mView.getContext());
            }
        }

        // Reset on every call, so only the first callback after a programmatic change is ignored.
        // If setEmailState fires no callback, the flag stays set until the next deviceUpdated
        // clears it.
        mManualStateChange = false;
    }

    /*Private
    ---------*/
    private void initializeUI() {
        if(mView.getEmailState() != mDevice.isEmailNotificationEnabled()) {
            mManualStateChange = true;
            mView.setEmailState(mDevice.isEmailNotificationEnabled());
        }
    }

    /*Bus
    ---------*/
    @Subscribe
    public void deviceUpdated(DeviceModel device) {
        mDevice = device;
        mManualStateChange = false;

        if(device.isOnline()) {
            initializeUI();
        }
    }
}
