package com.soldelor.android.androidbelkinnetcam.utility;

import com.renriza.mobilesdk.Device;
import com.renriza.mobilesdk.DevicesManager;

import java.util.List;

/**
 * Static access to the SDK's DevicesManager. The manager is looked up on every call, because the
 * SDK replaces it on each login (carrying the listeners over).
 */
public class DeviceUtil {

    /**
     * Null for an unknown alias, or before the SDK's DevicesManager exists.
     */
    public static Device getDeviceByAlias(String deviceAlias) {
        DevicesManager manager = DevicesManager.getInstance();
        return manager == null ? null : manager.getDeviceByAlias(deviceAlias);
    }

    /**
     * Null for an unknown id, or before the SDK's DevicesManager exists.
     */
    public static Device getDeviceById(String deviceId) {
        DevicesManager manager = DevicesManager.getInstance();
        return manager == null || deviceId == null ? null : manager.getDeviceById(deviceId);
    }

    /**
     * Own devices first, then friends' devices, each in the order the SDK first added them. Never
     * null; empty when there are none.
     */
    public static Device[] getDevices() {
        DevicesManager manager = DevicesManager.getInstance();
        if (manager == null) {
            return new Device[0];
        }
        List<Device> devices = manager.getDevices(DevicesManager.DeviceOwner.ALL, false);
        return devices.toArray(new Device[devices.size()]);
    }

    public static int getNumberOfDevices() {
        return getDevices().length;
    }

    /**
     * The SDK reports the device list fetched after login to this listener.
     */
    public static void setDeviceListListener(DevicesManager.DeviceListListener listener) {
        DevicesManager manager = DevicesManager.getInstance();
        if (manager != null) {
            manager.setDeviceListListener(listener);
        }
    }

    public static void setDeviceChangeListener(DevicesManager.DeviceListChangeListener listener) {
        DevicesManager manager = DevicesManager.getInstance();
        if (manager != null) {
            manager.setDeviceListChangeListener(listener);
        }
    }

    public static void setDeviceUpdateListener(DevicesManager.DeviceUpdateListener listener) {
        DevicesManager manager = DevicesManager.getInstance();
        if (manager != null) {
            manager.setDeviceUpdateListener(listener);
        }
    }
}
