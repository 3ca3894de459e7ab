package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.utility.SeekbarUtil;
import com.soldelor.android.androidbelkinnetcam.view.QualityView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Presents the {@code QualityView}. Initializes with the current quality setting and then listens for changes.
 *
 */
public class QualityPresenter {

    private Bus mBus;
    private QualityView mView;
    private DeviceUpdateManager mUpdateManager;
    private DeviceModel mDevice;

    /**
     * Constructor.
     *
     * @param bus           Event bus.
     * @param updateManager For updating the device settings.
     */
    @Inject
    public QualityPresenter(Bus bus, DeviceUpdateManager updateManager) {
        mBus = bus;
        mUpdateManager = updateManager;
    }

    /**
     * Attach a {@code QualityView}.
     *
     * @param view {@code QualityView} to display and change quality.
     */
    public void attachView(QualityView view) {
        // View must be set before attaching.
        mView = view;
        // Register comes last. Otto can deliver a produced DeviceModel during register, and that
        // calls initializeUI on the view.
        mView.attachQualityPresenter(this);
        mBus.register(this);
    }

    /**
     * Detach the previously attached {@code QualityView}.
     */
    public void detachView() {
        // Unregisters first, so no device event reaches initializeUI after the view is gone.
        mBus.unregister(this);
        mView.detachQualityPresenter();
        mView = null;
    }

    /**
     * Requests focus for the view after the slider value changes.
     */
    public void qualitySliderValueUpdated() {
        mView.requestFocus();
    }

    /**
     * Update the device quality.
     *
     * @param progress Updated quality preference slider value.
     */
    public void updateQuality(int progress) {
        // Requires a device event to have arrived. mDevice is null before the first one.
        int minQuality = mDevice.getMinQuality();
        // Slider progress is converted using the device minimum, the same base initializeUI uses
        // to turn quality into progress.
        mDevice.setQuality(SeekbarUtil.convertSliderToInt(progress, minQuality));
        mUpdateManager.updateDevice(mDevice, AlertDialogProvider.DEVICE_UPDATE_FAILED.create(mView.getContext(), mDevice.getDisplayName()));
    }

    private void initializeUI() {
        int maxQuality = mDevice.getMaxQuality();
        int minQuality = mDevice.getMinQuality();
        int quality = mDevice.getQuality();
        // The range is set before the position, and both are computed from the same device
        // minimum.
        mView.setQualityMax(SeekbarUtil.getSliderMax(maxQuality, minQuality));
        mView.setQualitySliderProgress(SeekbarUtil.convertIntToSlider(quality, minQuality));
    }

    /**
     * Process device updated event.
     *
     * @param device {@code DeviceModel} Updated device model.
     */
    @Subscribe
    public void deviceUpdated(DeviceModel device) {
        // Stored even when the device is offline, so updateQuality works on the latest model even
        // though the view is not refreshed.
        mDevice = device;

        // Only initialize the UI when the device is online.
        if (mDevice.isOnline()) {
            initializeUI();
        }
    }

}
