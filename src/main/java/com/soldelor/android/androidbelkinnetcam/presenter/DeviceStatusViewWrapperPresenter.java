/*
 * Dims a device status view while the camera is offline. attachView registers on the bus, and each
 * DeviceModel event is stored and shown by toggling the view's shade. A DESTROYED lifecycle event
 * unregisters and drops the view, so teardown arrives through the bus rather than through a detach
 * call.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.LifecycleState;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.view.DeviceStatusViewWrapper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

public class DeviceStatusViewWrapperPresenter {

    private DeviceStatusViewWrapper mView;
    private Bus mBus;
    private DeviceModel mDeviceModel;

    public DeviceStatusViewWrapperPresenter(Bus bus) {
        mBus = bus;
    }

    public void attachView(DeviceStatusViewWrapper view) {
        mView = view;
        mBus.register(this);
    }

    @Subscribe
    public void onDeviceModel(DeviceModel device) {
        mDeviceModel = device;
        updateUI();
    }

    @Subscribe
    public void onLifecycleEvent(LifecycleState state) {
        switch (state) {
            case DESTROYED:
                mBus.unregister(this);
                mView = null;
        }
    }

    /*Private
    ---------*/

    private void updateUI() {
        // The shade shows exactly when the nested device status reports not online.
        boolean isOffline = !mDeviceModel.getDevice().getStatus().isOnline();
        mView.showShade(isOffline);
    }
}
