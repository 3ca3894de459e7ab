/*
 * Shows a camera's speaker volume on a slider view, converting between slider positions and device
 * volume values through SeekbarUtil. attachView registers with the Otto bus, so deviceUpdated
 * receives DeviceModel events; each event stores the device, and when it is online with speakers,
 * initializeUI sets the slider max, progress and label. While the slider is dragged,
 * updateSpeakerVolumeValue only refreshes the label. updateSpeakerVolume writes the converted
 * value to the device and hands the device to DeviceUpdateManager. Both update methods require a
 * device event to have arrived and a view to be attached first.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.utility.SeekbarUtil;
import com.soldelor.android.androidbelkinnetcam.view.SpeakerVolumeView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class SpeakerVolumePresenter {
    private Bus mBus;
    private DeviceUpdateManager mUpdateManager;

    private DeviceModel mDevice;
    private SpeakerVolumeView mView;

    @Inject
    public SpeakerVolumePresenter(Bus bus, DeviceUpdateManager updateManager) {
        mBus = bus;
        mUpdateManager = updateManager;
    }

    public void attachView(SpeakerVolumeView view) {
        mView = view;
        mBus.register(this);
    }

    public void detachView() {
        mBus.unregister(this);
        mView = null;
    }

    /**
     * Only user-driven changes rewrite the label, so progress set from code in initializeUI leaves
     * the label initializeUI already wrote. The label shows the converted device volume, not the
     * raw slider position.
     */
    public void updateSpeakerVolumeValue(int progress, boolean fromUser) {
        if (fromUser) {
            mView.requestFocus();

            int actualMinCameraSpeakerVolume = mDevice.getMinSpeakerVolume();

            int wantedCameraSpeakerVolume = SeekbarUtil.convertSliderToInt(progress, actualMinCameraSpeakerVolume);

            mView.setSpeakerVolumeValue(String.valueOf(wantedCameraSpeakerVolume));
        }
    }

    public void updateSpeakerVolume(int progress) {
        int actualMinCameraSpeakerVolume = mDevice.getMinSpeakerVolume();

        int wantedCameraSpeakerVolume = SeekbarUtil.convertSliderToInt(progress, actualMinCameraSpeakerVolume);

        mDevice.setSpeakerVolume(wantedCameraSpeakerVolume);
        // The failure dialog is built from the view's context and the device name before the
        // update is sent, and is passed to the manager together with the device.
        mUpdateManager.updateDevice(mDevice, AlertDialogProvider.DEVICE_UPDATE_FAILED.create(mView.getContext(), mDevice.getDisplayName()));
    }

    private void initializeUI() {
        int actualMaxCameraSpeakerVolume = mDevice.getMaxSpeakerVolume();
        int actualMinCameraSpeakerVolume = mDevice.getMinSpeakerVolume();
        int actualCameraSpeakerVolume = mDevice.getSpeakerVolume();

        /** Update the MAX SeekBar with the actual Max value */
        mView.setSpeakerVolumeSliderMax(SeekbarUtil.getSliderMax(actualMaxCameraSpeakerVolume, actualMinCameraSpeakerVolume));

        mView.setSpeakerVolumeValue(String.valueOf(actualCameraSpeakerVolume));

        int wantedSeekbarSpeakerVolume = SeekbarUtil.convertIntToSlider(actualCameraSpeakerVolume, actualMinCameraSpeakerVolume);
        mView.setSpeakerVolumeSliderProgress(wantedSeekbarSpeakerVolume);
    }

    @Subscribe
    public void deviceUpdated(DeviceModel device) {
        mDevice = device;
        if (mDevice.isOnline() && mDevice.hasSpeakers()) {
            initializeUI();
        }
    }
}
