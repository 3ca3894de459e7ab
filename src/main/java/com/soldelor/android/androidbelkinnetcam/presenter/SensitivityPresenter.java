/*
 * Maps a device's motion sensitivity onto a slider in SensitivityView. Each DeviceModel posted on
 * the Otto bus is stored. For an online device, the slider's max and progress are then recomputed
 * through SeekbarUtil from the device's min, max and current sensitivity. updateSensitivity goes
 * the other way: it converts a slider position to a device value, stores it on the model and sends
 * it through DeviceUpdateManager.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.utility.SeekbarUtil;
import com.soldelor.android.androidbelkinnetcam.view.SensitivityView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class SensitivityPresenter {
    private Bus mBus;
    private DeviceUpdateManager mUpdateManager;
    private DeviceModel mDevice;
    private SensitivityView mView;

    @Inject
    public SensitivityPresenter(final Bus bus, final DeviceUpdateManager updateManager) {
        mBus = bus;
        mUpdateManager = updateManager;
    }

    public void attachView(SensitivityView view) {
        mView = view;
        mBus.register(this);
    }

    public void detachView() {
        mBus.unregister(this);
        mView = null;
    }

    /**
     * Requires a DeviceModel from an earlier deviceUpdated, because mDevice is read here without a
     * check.
     */
    public void updateSensitivity(int newSliderProgress) {
        int currentMinSensitivity = mDevice.getMinSensitivity();
        // Convert the slider position back to a device sensitivity value
        int newDeviceSensitivity = SeekbarUtil.convertSliderToInt(newSliderProgress, currentMinSensitivity);
        mDevice.setSensitivity(newDeviceSensitivity);

        mUpdateManager.updateDevice(mDevice, AlertDialogProvider.DEVICE_UPDATE_FAILED.create(mView.getContext(), mDevice.getDisplayName()));
    }

    /**
     * Both conversions take the device's min sensitivity, the same offset that updateSensitivity
     * uses to convert a slider position back.
     */
    private void initializeUI() {
        int currentMaxSensitivity = mDevice.getMaxSensitivity();
        int currentMinSensitivity = mDevice.getMinSensitivity();
        int currentDeviceSensitivity = mDevice.getSensitivity();

        mView.setSensitivitySliderMax(SeekbarUtil.getSliderMax(currentMaxSensitivity, currentMinSensitivity));
        mView.setSensitivitySliderProgress(SeekbarUtil.convertIntToSlider(currentDeviceSensitivity, currentMinSensitivity));
    }

    @Subscribe
    public void deviceUpdated(DeviceModel deviceModel) {
        mDevice = deviceModel;
        // An offline device leaves the slider as it was.
        if (mDevice.isOnline()) {
            initializeUI();
        }
    }
}
