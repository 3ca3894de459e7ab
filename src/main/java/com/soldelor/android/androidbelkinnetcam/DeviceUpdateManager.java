/*
 * Keeps the one DeviceModel currently in focus, rebuilt from the SDK DevicesManager by alias, and
 * posts it on the Otto bus. As an SDK listener, it refreshes that model when its service info
 * arrives or the device is updated. It also posts a DeviceListUpdateNotice for each device added,
 * removed or updated. The online and iSecurity flags from the last fetch let
 * checkForOnlineStatusChange refresh only when one of them flips. updateDevice pushes changes to
 * the SDK, and on failure it shows the supplied dialog once, then reloads the model.
 */
package com.soldelor.android.androidbelkinnetcam;

import android.app.AlertDialog;

import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModelFactory;
import com.soldelor.android.androidbelkinnetcam.utility.DeviceUtil;
import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;
import com.renriza.mobilesdk.Device;
import com.renriza.mobilesdk.DevicesManager;
import com.renriza.mobilesdk.Error;
import com.renriza.mobilesdk.ErrorResponse;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class DeviceUpdateManager implements DevicesManager.ServiceInfoListener,
        DevicesManager.DeviceListChangeListener,
        DevicesManager.DeviceUpdateListener {

    private static final String className = "DeviceUpdateManager";
    /**
     * Null until a fetch finds the alias, and again after clearDeviceModel. The guarded methods
     * below then do nothing.
     */
    private DeviceModel mDeviceModel;
    private boolean mHasISecurity;
    private boolean mIsOnline;
    private Bus mBus;
    /**
     * Set true by each updateDevice call and false once the error dialog has been shown, so
     * repeated failure callbacks show it only once per call.
     */
    private boolean mShouldShowErrorMessage;

    @Inject
    public DeviceUpdateManager(Bus bus) {
        mBus = bus;
        mShouldShowErrorMessage = true;
    }

    public void updateDevice(DeviceModel deviceModel, final AlertDialog updateErrorDialog) {
        mShouldShowErrorMessage = true;
        DevicesManager.getInstance().updateDevice(deviceModel.getDevice(),
                new DevicesManager.DeviceUpdateListener() {
                    @Override
                    public void onDeviceUpdated(String deviceId) {
                        LogUtil.d(className, "Device Updated: " + deviceId);
                    }

                    @Override
                    public void onDeviceUpdateFailed(int errorCode, ErrorResponse errorResponse) {

                        LogUtil.e(className, "Device Update Failed ErrorCode: " + errorCode);
                        if (errorResponse != null && errorResponse.getErrors() != null) {
                            for (Error error : errorResponse.getErrors()) {
                                LogUtil.e(className, error.getField() + ": " + error.getDescription());
                            }
                        }
                        if (mShouldShowErrorMessage && updateErrorDialog != null) {
                            updateErrorDialog.show();
                            mShouldShowErrorMessage = false;
                        }
                        // Reloads and reposts the current model from the SDK after the failure.
                        updateDeviceModel();
                    }
                }
        );
    }

    public void retrieveDeviceServiceInfo() {
        if (mDeviceModel != null) {
            // Results arrive in this object's onServiceInfoRetrievalSucceeded or
            // onServiceInfoFailed.
            DevicesManager.getInstance().retrieveServiceInfo(mDeviceModel.getDeviceId(), this);
        }
    }

    public void fetchDeviceModel(String deviceAlias) {
        // Reuses the cached model when the alias matches; a different alias or a cleared cache
        // looks the device up again. If the SDK has no device with that alias, the method returns
        // early, posting nothing and leaving the cache unchanged.
        if (mDeviceModel == null || !deviceAlias.equals(mDeviceModel.getDeviceAlias())) {
            Device device = DeviceUtil.getDeviceByAlias(deviceAlias);

            if (device == null) {
                return;
            }

            mDeviceModel = DeviceModelFactory.updateAndGetDeviceModel(device);
        }

        // update online status and isSecurity with retrieved DeviceModel
        mIsOnline = mDeviceModel.isOnline();
        mHasISecurity = mDeviceModel.isISecurityEnabled();

        // An online device without camera settings is only logged, not posted
        if (mDeviceModel.getCameraSettings() == null && mDeviceModel.isOnline()) {
            LogUtil.d(getClass().getSimpleName(), mDeviceModel.getDisplayName() + ": CamSettings were null");
        } else {
            mBus.post(mDeviceModel);
        }
    }

    public void updateDeviceModel() {
        if (mDeviceModel != null) {
            String deviceAlias = mDeviceModel.getDeviceAlias();
            // Clearing first forces fetchDeviceModel to rebuild the model instead of reusing the
            // cached one for the same alias.
            clearDeviceModel();
            fetchDeviceModel(deviceAlias);
        }
    }

    public void clearDeviceModel() {
        mDeviceModel = null;
    }

    /**
     * For the cached alias, this builds a fresh model and refreshes only if the online or
     * iSecurity flag changed, for example from online to offline. Any other alias becomes the new
     * current device through fetchDeviceModel.
     */
    public void checkForOnlineStatusChange(String deviceAlias) {
        if (mDeviceModel != null && deviceAlias.equals(mDeviceModel.getDeviceAlias())) {
            DeviceModel updatedDeviceModel = DeviceModelFactory.updateAndGetDeviceModel(DevicesManager.getInstance().getDeviceByAlias(deviceAlias));

            if (mIsOnline != updatedDeviceModel.isOnline() || mHasISecurity != updatedDeviceModel.isISecurityEnabled()) {
                updateDeviceModel();
            }
        } else {
            fetchDeviceModel(deviceAlias);
        }
    }

    // ServiceInfoListener
    @Override
    public void onServiceInfoRetrievalSucceeded(String deviceId) {
        // Ignores results for devices other than the current one.
        if (mDeviceModel != null && deviceId.equals(mDeviceModel.getDeviceId())) {
            updateDeviceModel();
        }
    }

    // ServiceInfoListener
    @Override
    public void onServiceInfoFailed(String deviceId, int errorCode, ErrorResponse errorResponse) {
        LogUtil.e(getClass().getSimpleName(), String.format("Service info retrieval fail with error code %d for device with ID %s", errorCode, deviceId));
        if (errorResponse != null && errorResponse.getErrors() != null) {
            for (Error error : errorResponse.getErrors()) {
                LogUtil.e(getClass().getSimpleName(), error.getField() + ": " + error.getDescription());
            }
        }
    }

    // DeviceListChangeListener
    @Override
    public void onDeviceAdded(String deviceAlias) {
        // The size is whatever DeviceUtil reports when this callback runs.
        mBus.post(new DeviceListUpdateNotice(deviceAlias, DeviceUtil.getNumberOfDevices(), DeviceListUpdateNotice.UpdateType.ADDED));
    }

    // DeviceListChangeListener
    @Override
    public void onDeviceRemoved(String deviceAlias) {
        mBus.post(new DeviceListUpdateNotice(deviceAlias, DeviceUtil.getNumberOfDevices(), DeviceListUpdateNotice.UpdateType.REMOVED));
    }

    @Override
    public void onDeviceUpdated(String deviceId) {
        Device updatedDevice = DeviceUtil.getDeviceById(deviceId);

        // Every update posts a notice, but only an update of the current device rebuilds and
        // reposts the model.
        mBus.post(new DeviceListUpdateNotice(updatedDevice.getDeviceAlias(), DeviceUtil.getNumberOfDevices(), DeviceListUpdateNotice.UpdateType.UPDATED));
        if (mDeviceModel != null && updatedDevice.getDeviceAlias().equals(mDeviceModel.getDeviceAlias())) {
            updateDeviceModel();
        }
    }

    // DeviceUpdateListener
    @Override
    public void onDeviceUpdateFailed(int errorCode, ErrorResponse errorResponse) {
        // Only logs. Unlike the listener passed in updateDevice, it shows no dialog and does not
        // reload the model.
        LogUtil.e("onDeviceUpdateFailed", String.valueOf(errorCode));
    }
}
