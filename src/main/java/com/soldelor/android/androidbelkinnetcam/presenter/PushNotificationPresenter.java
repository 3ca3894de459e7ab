package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.view.PushNotificationView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Presents the {@code PushNotificationView}. Initializes with the current push notification state and then listens for changes.
 *
 */
public class PushNotificationPresenter {

    private PushNotificationView mView;
    private Bus mBus;
    private DeviceUpdateManager mUpdateManager;
    private DeviceModel mDevice;
    /**
     * Set when the presenter changes the view's push state itself, so the resulting preference
     * callback is not sent to the device as a user change.
     */
    private boolean mManualStateChange;

    /**
     * Constructor.
     *
     * @param bus           Event bus.
     * @param updateManager For updating the device push state.
     */
    @Inject
    public PushNotificationPresenter(Bus bus, DeviceUpdateManager updateManager) {
        mBus = bus;
        mUpdateManager = updateManager;
    }

    /**
     * Attach a {@code PushNotificationView}.
     *
     * @param view {@code PushNotificationView} to display push notification preferences.
     */
    public void attachView(PushNotificationView view) {
        mView = view;
        mBus.register(this);
    }

    /**
     * Detach the previously attached {@code PushNotificationView}.
     */
    public void detachView() {
        mBus.unregister(this);
        mView = null;
    }

    /**
     * Process user changed push state.  Ignores state changes made by the presenter itself.
     *
     * @param isChecked Updated push state.
     */
    public void pushNotificationPreferenceChanged(boolean isChecked) {
        // A callback caused by initializeUI is skipped once, and the flag is cleared either way.
        if (!mManualStateChange) {
            // Changes made before the first device event are dropped, because there is no device
            // to update.
            if (mDevice != null) {
                mDevice.setPushNotificationEnabled(isChecked);
                mUpdateManager.updateDevice(mDevice, AlertDialogProvider.DEVICE_UPDATE_FAILED.create(mView.getContext(), mDevice.getDisplayName()));
            }
        }
        mManualStateChange = false;
    }

    private void initializeUI() {
        // The flag is raised only when the view state actually changes.
        if (mView.getPushState() != mDevice.isPushNotificationEnabled()) {
            mManualStateChange = true;
            mView.setPushState(mDevice.isPushNotificationEnabled());
        }
    }

    /**
     * Process device updated event.
     *
     * @param device {@code DeviceModel} Updated device model.
     */
    @Subscribe
    public void deviceUpdated(DeviceModel device) {
        mDevice = device;
        // Clears a flag left over from an earlier update whose callback never arrived.
        mManualStateChange = false;
        // For an offline device the model is stored but the view is left as it is.
        if (mDevice.isOnline()) {
            initializeUI();
        }
    }

}
