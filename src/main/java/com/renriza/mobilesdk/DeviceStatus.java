package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Holds status information about a device.
 *
 */
public class DeviceStatus {
		
	@Expose
	@SerializedName("online")
	private Boolean online = false;
	@Expose
	@SerializedName("deleted")
	private Boolean deleted = false;
	@Expose
	@SerializedName("upgradeInProgress")
	private Boolean upgradeInProgress = false;

	/**
	 * Returns whether the device is online.
	 * @return boolean indicating whether the device is online.
	 */
	public boolean isOnline() {
		if (online == null) {
			return false;
		}
		return online.booleanValue();
	}
	
	/**
	 * Returns whether device firmware upgrade is in progress.
	 * @return boolean indicating whether device firmware upgrade is in progress.
	 */
	public boolean isFirmwareUpgradeInProgress() {
		if (upgradeInProgress == null) {
			return false;
		}
		return upgradeInProgress.booleanValue();
	}
	
	// package-accessible setters
	void setUpgradeInProgress(boolean upgradeInProgress) {
		this.upgradeInProgress = upgradeInProgress;
	}
	
	
	void setOnline(boolean online) {
		this.online = online;
	}
	
		
}
