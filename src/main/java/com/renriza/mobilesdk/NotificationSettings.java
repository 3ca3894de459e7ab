/*
 * Chosen notification settings exchanged as JSON with Gson: push and email switches and one filter
 * from NotificationCapabilities. Unset switches read as false, and the filter may be null.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationSettings implements Cloneable {

    @Expose
    @SerializedName("push")
    private Boolean pushEnabled;

    @Expose
    @SerializedName("email")
    private Boolean emailEnabled;

    @Expose
    @SerializedName("filter")
    private NotificationCapabilities.Filter filter;

    /**
     * A shallow copy is enough here because every field is a Boolean or an enum, which are
     * immutable, so the copy shares no mutable state with the original.
     */
    @Override
    protected NotificationSettings clone(){
        try{
            return(NotificationSettings)super.clone();
        }catch(CloneNotSupportedException e){
            e.printStackTrace();
            return null;
        }
    }

    public boolean isPushNotificationEnabled() {
        if(pushEnabled==null) return false;
        return pushEnabled.booleanValue();
    }

    /**
     * Stores the value when it is absent or different, so the first call sets the field even to
     * false and Gson then includes it in the JSON.
     */
    public void setPushNotificationEnabled(boolean value) {
        if (pushEnabled == null  || (pushEnabled!=null && pushEnabled.booleanValue() != value)) {
            pushEnabled = value;
        }
    }

    public boolean isEmailNotificationEnabled() {
        if(emailEnabled==null) return false;
        return emailEnabled.booleanValue();
    }

    public void setEmailNotificationEnabled(boolean value) {
        if (emailEnabled == null || (emailEnabled!=null && emailEnabled.booleanValue() != value)) {
            emailEnabled = value;
        }
    }

    public NotificationCapabilities.Filter getFilter(){
        return this.filter;
    }

    public void setFilter(NotificationCapabilities.Filter value){
        this.filter = value;
    }
}
