package com.soldelor.android.androidbelkinnetcam.model;

import com.renriza.mobilesdk.Device;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps one DeviceModel per device alias, so every caller shares the same instance across
 * refreshes.
 */
public class DeviceModelFactory {

    private static Map<String, DeviceModel> instances = new HashMap<String, DeviceModel>();

    /**
     * This method will try to find the appropriate DeviceModel instance.
     * If such instance doesn't exist, it will create a new one.
     * If such instance already exist, it will update the corresponding instance and return it.
     * @param device
     * @return DeviceModel
     */
    public static DeviceModel updateAndGetDeviceModel(Device device) {
        // A null device returns null and leaves the cache unchanged.
        if (device != null) {
            DeviceModel instance = instances.get(device.getDeviceAlias());
            if (instance == null) {
                instance = new DeviceModel(device);
                instances.put(device.getDeviceAlias(), instance);
            }
            else {
                // Keeps the existing instance and its firmware update status, and only swaps in
                // the newer Device.
                instance.setDevice(device);
            }
            return instance;
        }

        return null;
    }
    
    /**
     * Drops all cached models. Models already handed out stay usable but no longer receive updated
     * Devices.
     */
    public static void reset() {
        instances = new HashMap<String, DeviceModel>();
    }
}
