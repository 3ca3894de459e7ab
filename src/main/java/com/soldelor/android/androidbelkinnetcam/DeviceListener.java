package com.soldelor.android.androidbelkinnetcam;

/**
 * Interface used for monitoring device updates.
 */
public interface DeviceListener {
    /**
     * Called when the listener should refresh using the updated device.
     */
    void updateDevice();
}
