/*
 * Immutable pairing of a device alias with the status of a firmware update on that device.
 */
package com.soldelor.android.androidbelkinnetcam;

public class FirmwareUpdateNotice {
    private String mDeviceAlias;
    private FirmwareUpdateStatus mStatus;

    public FirmwareUpdateNotice(String deviceAlias, FirmwareUpdateStatus status) {
        mDeviceAlias = deviceAlias;
        mStatus = status;
    }

    public String getDeviceAlias() {
        return mDeviceAlias;
    }

    public FirmwareUpdateStatus getStatus() {
        return mStatus;
    }
}
