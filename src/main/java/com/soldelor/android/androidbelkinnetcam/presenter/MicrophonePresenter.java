/*
 * Keeps the microphone switch in a MicrophoneView in step with the device's mic setting in both
 * directions. User changes are sent through DeviceUpdateManager, and device updates from the bus
 * set the switch.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.view.MicrophoneView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class MicrophonePresenter {

    /**
     * Set when deviceUpdated changes the switch itself, so the next microphoneStateChanged call is
     * skipped instead of being sent back to the device.
     */
    private boolean mManualStateChange;

    private MicrophoneView mView;
    private Bus mBus;
    private DeviceUpdateManager mUpdateManager;
    private DeviceModel mDevice;


    @Inject
    public MicrophonePresenter(Bus bus, DeviceUpdateManager updateManager) {
        mBus = bus;
        mUpdateManager = updateManager;
    }

    public void attachView(MicrophoneView view) {
        mView = view;
        mBus.register(this);
    }

    public void detachView() {
        mBus.unregister(this);
        mView = null;
    }

    /**
     * Acts only once a device has arrived and only when deviceUpdated did not make the change. The
     * flag is cleared on every call. A failed update uses the DEVICE_UPDATE_FAILED dialog built
     * with the device's display name.
     */
    public void microphoneStateChanged(boolean enabled) {
        if (!mManualStateChange && mDevice != null) {
            mView.requestFocus();
            mDevice.setMicEnabled(enabled);
            mUpdateManager.updateDevice(mDevice, AlertDialogProvider.DEVICE_UPDATE_FAILED.create(mView.getContext(), mDevice.getDisplayName()));
        }
        mManualStateChange = false;
    }

    @Subscribe
    public void deviceUpdated(DeviceModel dm) {
        mDevice = dm;
        mManualStateChange = false;
        if (dm.isOnline() && mView.getMicrophoneState() != mDevice.isMicEnabled()) {
            mManualStateChange = true;
            mView.setMicrophoneState(mDevice.isMicEnabled());
        }
    }
}
