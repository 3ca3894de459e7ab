/*
 * Drives a camera's infrared-mode control: a status label, a panel of three options and the
 * device's saved mode. deviceUpdated, delivered by the bus, stores the device and shows its mode.
 * Each option method sets the mode on the device, updates the view and sends the device through
 * the update manager. mIsVisible mirrors whether the panel is open, so adjustIRView can toggle it.
 * attachView binds resources and then registers; detachView unregisters and closes the panel
 * before dropping the view.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.view.IRView;
import com.renriza.mobilesdk.Device;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * MVP Presenter to manage the IR controls
 */
public class IRPresenter {

    private Bus mBus;

    private DeviceUpdateManager mUpdateManager;

    private IRView mView;

    private DeviceModel mDevice;

    /**
     * Filled by the view binder during attachView and null before it.
     */
    @BindString(R.string.cam_settings_ir_auto) String mIRAutoName;
    @BindString(R.string.cam_settings_ir_on) String mIROnName;
    @BindString(R.string.cam_settings_ir_off) String mIROffName;

    @BindColor(android.R.color.darker_gray) int mOptionColor;
    @BindColor(R.color.primary_dark_material_light) int mSelectedOptionColor;

    /**
     * Starts false, is set true when adjustIRView opens the panel, and is reset whenever
     * hideSettingsOptions runs.
     */
    private Boolean mIsVisible;

    @Inject
    public IRPresenter(Bus bus, DeviceUpdateManager updateManager) {
        mBus = bus;
        mUpdateManager = updateManager;
        mIsVisible = false;
    }

    public void attachView(IRView view) {
        mView = view;

        // Resources are bound before registering, so the labels exist when deviceUpdated first
        // calls setInfraredUI.
        ButterKnife.bind(this, mView);

        mBus.register(this);
    }

    public void detachView() {
        mBus.unregister(this);

        // Runs while mView is still set, because focusLost hides the options only when a view is
        // present.
        focusLost();

        mView = null;
    }

    /**
     * A first call opens the option panel and the next one closes it.
     */
    public void adjustIRView() {
        mView.requestFocus();

        if (mIsVisible) {
            hideSettingsOptions();
        }
        else {
            mIsVisible = true;

            mView.setOptionsVisible();
        }
    }

    /**
     * The model is updated first, so the view and the sent device carry the same mode, and the
     * panel then closes. These option methods rely on a device from an earlier deviceUpdated.
     */
    public void autoSelected() {

        mDevice.setIrMode(Device.IRMode.AUTO);

        setInfraredUI(Device.IRMode.AUTO, true);

        // The failure dialog is built from the view's context and device name and handed to the
        // update manager with the device.
        mUpdateManager.updateDevice(mDevice,
                AlertDialogProvider.DEVICE_UPDATE_FAILED.create(mView.getContext(), mDevice
                        .getDisplayName()));
    }

    public void onSelected() {
        mDevice.setIrMode(Device.IRMode.ON);

        setInfraredUI(Device.IRMode.ON, true);

        mUpdateManager.updateDevice(mDevice,
                AlertDialogProvider.DEVICE_UPDATE_FAILED.create(mView.getContext(), mDevice
                        .getDisplayName()));
    }

    public void offSelected() {
        mDevice.setIrMode(Device.IRMode.OFF);

        setInfraredUI(Device.IRMode.OFF, true);

        mUpdateManager.updateDevice(mDevice,
                AlertDialogProvider.DEVICE_UPDATE_FAILED.create(mView.getContext(), mDevice.getDisplayName()));
    }

    public void focusLost() {
        if (mView != null) {
            hideSettingsOptions();
        }
    }

    /**
     * Exactly one option ends up marked. Any mode other than AUTO or ON, including null, falls
     * into the OFF branch.
     */
    private void setInfraredUI(Device.IRMode irMode, boolean hideOptions) {
        if (irMode == Device.IRMode.AUTO) {
            mView.setAutoSelected(true);

            mView.setOnSelected(false);
            mView.setOffSelected(false);

            mView.setIRStatusText(mIRAutoName);
        }
        else if (irMode == Device.IRMode.ON) {
            mView.setAutoSelected(false);
            mView.setOnSelected(true);

            mView.setOffSelected(false);

            mView.setIRStatusText(mIROnName);
        }
        else {
            mView.setAutoSelected(false);

            mView.setOnSelected(false);
            mView.setOffSelected(true);

            mView.setIRStatusText(mIROffName);
        }

        // Model updates pass false, so an open panel stays open; user choices pass true and close
        // it.
        if (hideOptions) {
            hideSettingsOptions();
        }
    }

    private void hideSettingsOptions() {
        mView.setOptionsGone();
        mIsVisible = false;
    }

    @Subscribe
    public void deviceUpdated(DeviceModel device) {
        mDevice = device;

        // An offline device only closes the panel; the last shown mode stays selected.
        if (device.isOnline()) {
            setInfraredUI(mDevice.getIrMode(), false);
        }
        else {
            hideSettingsOptions();
        }
    }
}
