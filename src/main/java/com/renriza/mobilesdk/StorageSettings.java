package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Settings for a storage module.
 */
public class StorageSettings implements Cloneable
{
 @Expose
 @SerializedName("encryption")
 private Boolean encrypted;

 @Override
 protected StorageSettings clone()
 {
  try
  {
   // A shallow copy is enough because the only field is an immutable Boolean.
   return (StorageSettings) super.clone();
  }
  catch (CloneNotSupportedException e)
  {
   e.printStackTrace();
   return null;
  }
 }

 /**
  * Checks whether files from the associated device are encrypted or not.
  *
  * @return Whether files from the associated device are encrypted.
  */
 public Boolean isEncrypted()
 {
  // The return type is boxed but never null here; an unset value reads as false.
  if (this.encrypted == null)
   return false;
  else
   return this.encrypted;
 }

 /**
  * Sets whether data from this device should be encrypted or not.
  *
  * @param value True to enable encryption, false to disable it.
  */
 public void setEncryption(boolean value)
 {
  this.encrypted = value;
 }
}
