/*
 * Doorbell settings mapped to and from JSON by Gson, with setters for the output list and RF
 * channel.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DoorbellSettings implements Cloneable {
    @Expose
    @SerializedName("optionalOutputList")
    private List<String> optionalOutputList;

    @Expose
    @SerializedName("eventService")
    private DeviceServiceSettings eventService;

    @Expose
    @SerializedName("rfChannel")
    private Integer rfChannel;

    /**
     * Makes a shallow copy with Object.clone and then replaces eventService with that object's own
     * clone(). optionalOutputList is still shared between the original and the copy. The catch
     * returns null, but it cannot be reached because the class implements Cloneable.
     */
    @Override
    protected DoorbellSettings clone() {
        try {
            DoorbellSettings doorbellSettings = (DoorbellSettings) super.clone();
            if(this.eventService != null) {
                doorbellSettings.eventService = this.eventService.clone();
            }
            return doorbellSettings;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    public List<String> getOptionalOutputList() {
       return optionalOutputList;
    }

    public void setOptionalOutputList(List<String> optionalOutputList){
        this.optionalOutputList = optionalOutputList;
    }

    public DeviceServiceSettings getEventService() {
        return eventService;
    }

    public Integer getRfChannel(){
        return rfChannel;
    }

    public void setRfChannel(Integer rfChannel) {
        this.rfChannel = rfChannel;
    }

}
