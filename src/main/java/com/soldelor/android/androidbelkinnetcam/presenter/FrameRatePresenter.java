/*
 * Connects the frame-rate slider of a FrameRateView to the camera's DeviceModel. The model comes
 * from Otto DeviceModel events. While the user drags, only the label follows the slider; the final
 * value is written to the model and sent through DeviceUpdateManager.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.utility.SeekbarUtil;
import com.soldelor.android.androidbelkinnetcam.view.FrameRateView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Presenter for the settings FrameRateView.
 */
public class FrameRatePresenter
{
    private Bus mBus;
    private DeviceUpdateManager mUpdateManager;

    private FrameRateView mView;
    private DeviceModel mDevice;

    @Inject
    public FrameRatePresenter(Bus bus, DeviceUpdateManager updateManager)
    {
        mBus = bus;
        mUpdateManager = updateManager;
    }

    public void attachView(FrameRateView view)
    {
        mView = view;
        mView.attachFrameRatePresenter(this);
        mBus.register(this);
    }

    public void detachView()
    {

        mBus.unregister(this);
        mView.detachFrameRatePresenter();
        mView = null;
    }

    /**
     * Requires a DeviceModel event to have arrived first, since mDevice supplies the minimum rate
     * used to turn slider progress into a frame rate.
     */
    public void fpsSliderValueUpdated(int progress)
    {
        mView.requestFocus();
        int minRate = (int) mDevice.getMinFrameRate();
        mView.setFrameRateValue(SeekbarUtil.convertSliderToInt(progress, minRate));
    }

    public void updateFrameRate(int progress)
    {
        int minRate = (int) mDevice.getMinFrameRate();
        mDevice.setFrameRate(SeekbarUtil.convertSliderToInt(progress, minRate));

        // The failure dialog is built now, with the device's display name, and handed to the
        // update manager along with the changed model.
        mUpdateManager.updateDevice(mDevice,
            AlertDialogProvider.DEVICE_UPDATE_FAILED.create(mView.getContext(), mDevice.getDisplayName()));
    }

    /**
     * SeekbarUtil converts between rates and slider positions relative to minFPS, while the label
     * shows the raw current rate.
     */
    private void initializeUI()
    {
        int maxFPS = (int) mDevice.getMaxFrameRate();
        int minFPS = (int) mDevice.getMinFrameRate();
        int currentFPS = (int) mDevice.getFrameRate();

        mView.setFrameRateSliderMax(SeekbarUtil.getSliderMax(maxFPS, minFPS));
        mView.setFrameRateValue(currentFPS);
        mView.setFrameRateSliderProgress(SeekbarUtil.convertIntToSlider(currentFPS, minFPS));
    }

    @Subscribe
    public void deviceUpdated(DeviceModel deviceModel)
    {
        mDevice = deviceModel;
        // Only online devices redraw the slider; offline updates still replace mDevice.
        if (mDevice.isOnline())
        {
            initializeUI();
        }
    }
}
