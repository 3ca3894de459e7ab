/*
 * Coordinates the auto-adjust switch with three child presenters for size, frame rate and quality.
 * attachView hands each child its subview and then registers for DeviceModel bus events, and
 * detachView undoes both. When a device update disagrees with the switch, the switch is set from
 * code with mManualStateChange raised, so the change callback that follows does not send the value
 * back to the device. A user change sets the flag on the device and sends it through
 * DeviceUpdateManager.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.view.View;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.view.AutoAdjustView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class AutoAdjustPresenter {

    private Bus mBus;
    private DeviceUpdateManager mUpdateManager;
    private SizePresenter mSizePresenter;
    private FrameRatePresenter mFrameRatePresenter;
    private QualityPresenter mQualityPresenter;

    private AutoAdjustView mView;
    /**
     * Set only by deviceUpdated and cleared on every autoAdjustStateChanged call, so exactly one
     * following change is skipped.
     */
    private boolean mManualStateChange;
    private DeviceModel mDevice;
    private boolean mShowSize;
    private boolean mShowFrameRate;
    private boolean mShowQuality;

    @Inject
    public AutoAdjustPresenter(Bus bus, DeviceUpdateManager updateManager,
        SizePresenter sizePresenter,
        FrameRatePresenter frameRatePresenter, QualityPresenter qualityPresenter) {

        mBus = bus;
        mUpdateManager = updateManager;
        mSizePresenter = sizePresenter;
        mFrameRatePresenter = frameRatePresenter;
        mQualityPresenter = qualityPresenter;
        mManualStateChange = false;
        mShowSize = true;
        mShowFrameRate = true;
        mShowQuality = true;
    }

    public void attachView(AutoAdjustView view) {
        mView = view;
        mSizePresenter.attachView(mView.getSizeView());
        mFrameRatePresenter.attachView(mView.getFrameRateView());
        mQualityPresenter.attachView(mView.getQualityView());
        mView.setDividerVisibility(mShowSize, mShowFrameRate, mShowQuality);
        // Registration comes last, after the child views are attached, so a device event never
        // reaches a half-wired view.
        mBus.register(this);
    }

    public void detachView() {
        mBus.unregister(this);
        mSizePresenter.detachView();
        mFrameRatePresenter.detachView();
        mQualityPresenter.detachView();
        mView = null;
    }

    public void autoAdjustStateChanged(boolean enabled) {
        if (!mManualStateChange && mDevice != null) {
            // Nothing is sent before the first device event, because mDevice is still null.
            mView.requestFocus();
            mDevice.setAutoAdjustEnabled(enabled);
            // The failure dialog is built up front from the view's context and the device's
            // display name, for the update manager to use if the update fails.
            mUpdateManager.updateDevice(mDevice,
                AlertDialogProvider.DEVICE_UPDATE_FAILED.create(mView.getContext(), mDevice.getDisplayName()));
        }

        mManualStateChange = false;
    }

    public void disableAutoAdjust() {
        if (mView != null) {
            mView.setVisibility(View.GONE);
        }
    }

    public void disableQuality() {
        mShowQuality = false;
        // Unlike disableAutoAdjust, the three disable methods do not check mView, so the view must
        // be attached first.
        mView.toggleQuality(false);
        mView.setDividerVisibility(mShowSize, mShowFrameRate, mShowQuality);
    }

    public void disableFrameRate() {
        mShowFrameRate = false;
        mView.toggleFrameRate(false);
        mView.setDividerVisibility(mShowSize, mShowFrameRate, mShowQuality);
    }

    public void disableSize() {
        mShowSize = false;
        mView.toggleSize(false);
        mView.setDividerVisibility(mShowSize, mShowFrameRate, mShowQuality);
    }

    private void initializeUI() {
        mView.setAutoAdjustState(
            mDevice.isAutoAdjustEnabled());
    }

    @Subscribe
    public void deviceUpdated(DeviceModel device) {
        mDevice = device;
        // Only online devices are synced, and only on a mismatch; for example, a switch showing
        // off with auto-adjust on in the device raises the flag and turns the switch on.
        if (mDevice.isOnline() &&
            mView.getAutoAdjustState() != mDevice.isAutoAdjustEnabled()) {

            mManualStateChange = true;
            initializeUI();
        }
    }
}
