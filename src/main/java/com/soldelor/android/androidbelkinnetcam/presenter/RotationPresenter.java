/*
 * Drives a camera settings row that shows and changes image rotation, keeping a RotationView in
 * step with the latest DeviceModel posted on the Otto bus. attachView binds resources and
 * registers for events. deviceUpdated stores the model and refreshes the selected option and
 * status text. The two selection methods write the rotation to the model, update the UI, close the
 * option list and send the change through DeviceUpdateManager.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.view.RotationView;
import com.renriza.mobilesdk.Device;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class RotationPresenter {
    private Bus mBus;
    private DeviceModel mDevice;
    private DeviceUpdateManager mUpdateManager;
    private RotationView mView;
    /**
     * Boxed open/closed flag for the option list. The constructor sets it false,
     * adjustRotationView sets it true, and hideSettingsOptions resets it.
     */
    private Boolean mIsVisible;

    @BindColor(android.R.color.darker_gray)
    int mOptionColor;
    @BindColor(R.color.primary_dark_material_light)
    int mSelectedOptionColor;
    @BindString(R.string.cam_settings_rightside_up)
    String mRightsideUp;
    @BindString(R.string.cam_settings_upside_down)
    String mUpsideDown;

    @Inject
    public RotationPresenter(final Bus bus, final DeviceUpdateManager updateManager) {
        mBus = bus;
        mUpdateManager = updateManager;
        mIsVisible = false;
    }

    public void attachView(RotationView view) {
        mView = view;
        // Resource fields are filled before the bus registration, so any event delivered after
        // registering finds the labels and colors already set.
        ButterKnife.bind(this, mView);
        mBus.register(this);
    }

    public void detachView() {
        mBus.unregister(this);
        // Runs while mView is still set. focusLost skips its work when mView is null, so calling
        // it after the next line would hide nothing.
        focusLost();
        mView = null;
    }

    /**
     * Toggles the option list: a second call while it is open hides it again through
     * hideSettingsOptions.
     */
    public void adjustRotationView() {
        mView.requestFocus();
        if (mIsVisible) {
            hideSettingsOptions();
        } else {
            mIsVisible = true;
            mView.setOptionsVisible();
        }
    }

    public void rightsideUpSelected() {
        mDevice.setRotation(Device.Rotation.REGULAR);
        setRotationUI(Device.Rotation.REGULAR, true);

        mUpdateManager.updateDevice(mDevice, AlertDialogProvider.DEVICE_UPDATE_FAILED.create(mView.getContext(), mDevice.getDisplayName()));
    }

    public void upsideDownSelected() {
        mDevice.setRotation(Device.Rotation.UPSIDE_DOWN);
        setRotationUI(Device.Rotation.UPSIDE_DOWN, true);

        mUpdateManager.updateDevice(mDevice, AlertDialogProvider.DEVICE_UPDATE_FAILED.create(mView.getContext(), mDevice.getDisplayName()));
    }

    public void focusLost() {
        if (mView != null) {
            hideSettingsOptions();
        }
    }

    /**
     * Any rotation other than REGULAR is shown as upside down. hideOptions is true after a user
     * choice and false for bus updates, so an incoming update leaves an open list open.
     */
    private void setRotationUI(Device.Rotation rotation, boolean hideOptions) {
        if (rotation == Device.Rotation.REGULAR) {
            mView.setRightsideUpSelected(true);
            mView.setUpsideDownSelected(false);
            mView.setRotationStatusText(mRightsideUp);
        } else {
            mView.setRightsideUpSelected(false);
            mView.setUpsideDownSelected(true);
            mView.setRotationStatusText(mUpsideDown);
        }

        if (hideOptions) {
            hideSettingsOptions();
        }
    }

    private void hideSettingsOptions() {
        mView.setOptionsGone();
        mIsVisible = false;
    }

    @Subscribe
    public void deviceUpdated(DeviceModel deviceModel) {
        mDevice = deviceModel;
        if (mDevice.isOnline()) {
            setRotationUI(mDevice.getRotation(), false);
        } else {
            hideSettingsOptions();
        }
    }
}
