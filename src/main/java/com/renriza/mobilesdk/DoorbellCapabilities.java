/*
 * Read-only doorbell capability data filled by Gson from JSON; each getter returns the field as
 * parsed and may return null.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoorbellCapabilities {
	@Expose
	@SerializedName("optionalOutputList")
	private List<String> optionalOutputList;

	@Expose
	@SerializedName("eventService")
	private DeviceServiceCapabilitiesSimple eventService;

	@Expose
	@SerializedName("rfChannelList")
	private List<Integer> rfChannelList;

	public List<String> getOptionalOutputList() { return optionalOutputList; }

	public DeviceServiceCapabilitiesSimple getEventService(){ return eventService; }

	public List<Integer> getRfChannelList(){ return rfChannelList; }

}
