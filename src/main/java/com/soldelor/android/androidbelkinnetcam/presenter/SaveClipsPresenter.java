/*
 * Connects a clip-saving switch in SaveClipsView with the DeviceModel from the Otto bus.
 * deviceUpdated stores the model and pushes its clip-saving state into the view.
 * saveClipsPreferenceChanged handles the view's change callback: it writes the value to the model,
 * reposts the model on the bus and sends it to DeviceUpdateManager.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.view.SaveClipsView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class SaveClipsPresenter {
    private Bus mBus;
    private DeviceUpdateManager mUpdateManager;
    private DeviceModel mDevice;
    private SaveClipsView mView;
    /**
     * Set just before deviceUpdated writes the view. The next saveClipsPreferenceChanged call then
     * skips the device update and clears the flag.
     */
    private boolean mManualStateChange;

    @Inject
    public SaveClipsPresenter(final Bus bus, final DeviceUpdateManager updateManager) {
        mBus = bus;
        mUpdateManager = updateManager;
    }

    public void attachView(SaveClipsView view) {
        mView = view;
        mBus.register(this);
    }

    public void detachView() {
        mBus.unregister(this);
        mView = null;
    }

    public void saveClipsPreferenceChanged(boolean isSaveClipsEnabled) {
        if (mManualStateChange == false) {
            if (mDevice != null) {
                mDevice.setClipSavingEnabled(isSaveClipsEnabled);

                // Reposting lets other bus subscribers receive the model with its new clip-saving
                // value.
                mBus.post(mDevice);

                mUpdateManager.updateDevice(mDevice, AlertDialogProvider.DEVICE_UPDATE_FAILED.create(mView.getContext(), mDevice.getDisplayName()));
            }
        }
        // Cleared on every call, so at most one callback is skipped per view write.
        mManualStateChange = false;
    }

    @Subscribe
    public void deviceUpdated(DeviceModel device) {
        mDevice = device;

        mManualStateChange = false;
        if (mDevice.isOnline()) {
            // The view is written only when it differs from the model. For example, switch off and
            // model on sets the flag, then turns the switch on.
            if (mView.getClipSavingState() != mDevice.isClipSavingEnabled()) {
                mManualStateChange = true;
                mView.setClipSavingState(mDevice.isClipSavingEnabled());
            }
        }
    }
}
