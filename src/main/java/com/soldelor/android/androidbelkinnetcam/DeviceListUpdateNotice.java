/*
 * Immutable bus event naming the device whose list entry was added, updated or removed, together
 * with the device count read when the event was built. DeviceUpdateManager posts one for each such
 * SDK callback.
 */
package com.soldelor.android.androidbelkinnetcam;

public class DeviceListUpdateNotice {
    private String mDeviceAlias;
    private int mDeviceListSize;
    private UpdateType mType;

    public enum UpdateType {ADDED, UPDATED, REMOVED}

    public DeviceListUpdateNotice(String deviceAlias, int deviceListSize, UpdateType updateType) {
        mDeviceAlias = deviceAlias;
        mDeviceListSize = deviceListSize;
        mType = updateType;
    }

    public String getDeviceAlias() {
        return mDeviceAlias;
    }

    public int getDeviceListSize() {
        return mDeviceListSize;
    }

    public UpdateType getDeviceListUpdateType() {
        return mType;
    }
}
