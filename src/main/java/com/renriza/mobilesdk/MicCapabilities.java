/*
 * Microphone features read from JSON by Gson: whether sound events are supported, the sensitivity
 * range for them, and the service capabilities attached to events. An absent events flag reads as
 * false, while the sensitivity bounds are returned as Integers that may be null.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MicCapabilities {

    @Expose
    @SerializedName("events")
    private Boolean eventsFlag;

    @Expose
    @SerializedName("eventSensMin")
    private Integer eventSensitivityMin;

    @Expose
    @SerializedName("eventSensMax")
    private Integer eventSensitivityMax;

    @Expose
    @SerializedName("eventService")
    private DeviceServiceCapabilitiesSimple eventService;


    public MicCapabilities() {

    }

    public boolean isEventsSupported() {
        if(eventsFlag==null) return false;
        return eventsFlag.booleanValue();
    }

    /**
     * Null when the JSON omits the key, and unboxing that into an int throws.
     */
    public Integer getEventSensMin() {
        return this.eventSensitivityMin;
    }

    public Integer getEventSensMax() {
        return this.eventSensitivityMax;
    }

    public DeviceServiceCapabilitiesSimple getEventService(){
        return this.eventService;
    }
}
