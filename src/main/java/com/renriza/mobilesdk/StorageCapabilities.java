package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

/**
 * Capabilities for a storage module.
 */
public class StorageCapabilities
{
 @Expose
 @SerializedName("favoritesLimit")
 private Integer favoritesLimit;

 /**
  * The JSON key "days" is stored as storageDays.
  */
 @Expose
 @SerializedName("days")
 private Integer storageDays;

 @Expose
 @SerializedName("invoiceType")
 private String invoiceType;

 /**
  * Stays null when svcEnd is absent. No default is applied, unlike the int getters.
  */
 @Expose
 @SerializedName("svcEnd")
 private Date serviceEndTime;

 /**
  * Gets the number of days that the storage module stores data for.
  *
  * @return The number of days that the storage module stores data for.
  */
 public int getStorageDays()
 {
  // A missing day count reads as 0, and so does a missing favorites limit.
  if (this.storageDays == null)
  {
   return 0;
  }
  else
  {
   return this.storageDays;
  }
 }

 /**
  * Gets the date when the storage service of the device expires.
  *
  * @return The date when the storage service expires.
  */
 public Date getServiceEndTime()
 {
   return this.serviceEndTime;
 }

 /**
  * Gets the current invoicing type for the storage service.
  *
  * @return The invoice type for the storage service.
  */
 public String getInvoiceType()
 {
  return this.invoiceType;
 }

 /**
  * Gets the maximum number of favorites allowed.
  *
  * @return The count of favorites allowed.
  */
 public int getFavoritesLimit()
 {
  if (this.favoritesLimit == null)
  {
   return 0;
  }
  else
  {
   return this.favoritesLimit;
  }
 }
}
