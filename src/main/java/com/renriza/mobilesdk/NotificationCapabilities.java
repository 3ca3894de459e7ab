/*
 * Which notification channels a device offers, read by Gson: push and email support flags, with
 * absent flags treated as false, and the list of filters it accepts, returned as null when absent.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class NotificationCapabilities {

    @Expose
    @SerializedName("push")
    private Boolean pushSupported;

    @Expose
    @SerializedName("email")
    private Boolean emailSupported;

    @Expose
    @SerializedName("filterList")
    private List<Filter> filters;

    public boolean isPushNotificationSupported() {
        if(pushSupported == null) return false;
        return pushSupported.booleanValue();
    }

    public boolean isEmailNotificationSupported() {
        if(emailSupported == null) return false;
        return emailSupported.booleanValue();
    }

    public List<Filter> getFilterList() {
        return this.filters;
    }

    public enum Filter {
        @SerializedName(value = "basicMotion")
        BASIC_MOTION,
        @SerializedName(value = "objectsAndPeople")
        OBJECTS_AND_PEOPLE,
        @SerializedName(value = "objectsOrPeople")
        OBJECTS_OR_PEOPLE,
        @SerializedName(value = "peopleOnly")
        PEOPLE_ONLY
    }
}
