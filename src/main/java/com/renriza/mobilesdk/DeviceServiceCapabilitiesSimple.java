package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Represents simple capabilities related to storage and notification services.
 * Values from the nested storage object take precedence over the flat fields.
 */
public class DeviceServiceCapabilitiesSimple {
    @SerializedName("eventType") @Expose private String eventType;
    @SerializedName("storageDays") @Expose private Integer storageDays;
    @SerializedName("storageSvcEnd") @Expose private Date storageServiceEndTime;
    @SerializedName("storageInvoiceType") @Expose private String storageInvoiceType;
    @SerializedName("storage") @Expose private StorageCapabilities storage;
    @SerializedName("notification") @Expose private NotificationCapabilities notification;

    public String getEventType() {return eventType;}

    /**
     * Returns the number of days that video clips collected during camera events are stored.
     * @return storage days
     */
    public int getStorageDays() {
        // When the nested storage object is present it takes precedence, and the flat storageDays
        // field is ignored even if it is set.
        if (storage != null) {
            return storage.getStorageDays();
        } else {
            // return 0 if storage days is not set
            return (storageDays == null) ? 0 : storageDays;
        }
    }

    /**
     * Returns the date and time to which storage is paid for on this device.
     * @return Date object representing when the storage service ends.
     */
    public Date getStorageServiceEndTime() {
        // Same precedence as storage days: a non-null nested storage object hides the flat
        // storageSvcEnd value. Null is returned when only the flat field is used and it is unset.
        if (storage != null) {
            return storage.getServiceEndTime();
        } else {
            return storageServiceEndTime;
        }
    }

    public String getStorageInvoiceType() {
        // Nested storage takes precedence; otherwise the flat storageInvoiceType is returned,
        // which may be null.
        if (storage != null) {
            return storage.getInvoiceType();
        } else {
            return storageInvoiceType;
        }
    }

    public NotificationCapabilities getNotificationCapabilities() {return notification;}

    public StorageCapabilities getStorageCapabilities() {return storage;}
}
