/*
 * Lets the user rename a camera inline. attachView registers on the bus, and each DeviceModel
 * posted there becomes the device that a later save edits, so a save needs one to have arrived. A
 * save, whether called directly or triggered by focus loss, updates the label and sends the
 * renamed model through DeviceUpdateManager. It also posts a CameraName event.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.CameraName;
import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.view.DeviceNameView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class DeviceNamePresenter {

    private DeviceNameView mView;

    private Bus mBus;
    private DeviceModel mDevice;
    private DeviceUpdateManager mUpdateManager;

    @Inject
    public DeviceNamePresenter(Bus bus, DeviceUpdateManager updateManager) {
        mBus = bus;
        mUpdateManager = updateManager;
    }

    public void attachView(DeviceNameView view) {
        mView = view;
        mBus.register(this);
    }

    public void detachView() {
        mBus.unregister(this);
        mView = null;
    }

    public void deviceNameClicked() {
        mView.setEditTextText(mView.getTextViewText());
        mView.switchToEditText();
        mView.requestFocus();
        mView.showKeyboard();
    }

    public void saveDeviceName(String displayName) {
        mView.hideKeyboard();
        mView.setTextViewText(displayName);

        // The old name is read before the change so it can be handed to the failure dialog.
        String oldDisplayName = mDevice.getDisplayName();
        mDevice.setDisplayName(displayName);

        mUpdateManager.updateDevice(mDevice, AlertDialogProvider.DEVICE_UPDATE_FAILED.create(mView.getContext(), oldDisplayName));
        mBus.post(new CameraName(displayName));
        mView.switchToTextView();
    }

    public void focusLost() {
        // Skipped once detachView has cleared the view.
        if(mView != null) {
            saveDeviceName(mView.getEditTextText());
        }
    }

    @Subscribe
    public void deviceUpdated(DeviceModel deviceModel) {
        mDevice = deviceModel;
        mView.setTextViewText(mDevice.getDisplayName());

        // An offline camera ends editing without saving the typed text.
        if(!deviceModel.isOnline()) {
            mView.hideKeyboard();
            mView.switchToTextView();
        }
    }
}
