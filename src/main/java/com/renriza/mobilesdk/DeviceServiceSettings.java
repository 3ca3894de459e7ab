/*
 * Holds a device's notification and storage settings and makes deep copies of them. clone first
 * copies the object field by field, then replaces each non-null nested settings object with its
 * own clone, so edits to the copy leave the original's nested settings unchanged.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Represents controllable properties related to notification and storage services.
 */
public class DeviceServiceSettings implements Cloneable {
    @SerializedName("notification") @Expose private NotificationSettings notificationSettings;
    @SerializedName("storage") private StorageSettings storageSettings;

    @Override
    protected DeviceServiceSettings clone() {
        DeviceServiceSettings that = null;
        try {
            that = (DeviceServiceSettings) super.clone();
            if (that != null) {
                if (this.notificationSettings != null) {
                    that.notificationSettings = this.notificationSettings.clone();
                }
                if (this.storageSettings != null) {
                    that.storageSettings = this.storageSettings.clone();
                }
            }
        } catch (CloneNotSupportedException e) {
            // If copying fails, that stays null and null is returned.
            e.printStackTrace();
        }
        return that;
    }

    public NotificationSettings getNotificationSettings() {return notificationSettings;}

    public void setNotificationSettings(NotificationSettings settings) {this.notificationSettings = settings;}

}
