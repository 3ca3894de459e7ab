/*
 * Current microphone settings exchanged as JSON with Gson: the enabled flag, codec, samples, the
 * event detection flag and sensitivity, and event service settings. The boolean getters treat an
 * absent value as false and the sensitivity getter treats it as 0, while getSamples can return
 * null. clone copies the event service settings through their own clone, and the other fields are
 * shared immutable values.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MicSettings implements Cloneable {

    @Expose
    @SerializedName("enabled")
    private Boolean enabled;

    @Expose
    @SerializedName("codec")
    private String codec;

    @Expose
    @SerializedName("samples")
    private Integer samples;

    @Expose
    @SerializedName("eventsEnabled")
    private Boolean eventsEnabled;

    @Expose
    @SerializedName("eventSens")
    private Integer eventSensitivity;

    @Expose
    @SerializedName("eventService")
    private DeviceServiceSettings deviceServiceSettings;

    private boolean samplesSet = false;

    public MicSettings() {

    }

    @Override
    protected MicSettings clone() {
        try {
            MicSettings settings = (MicSettings)super.clone();

            if(this.deviceServiceSettings!=null){
                settings.deviceServiceSettings = this.deviceServiceSettings.clone();
            }

            return settings;
        }catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isEnabled() {
        if(enabled==null) return false;
        return enabled.booleanValue();
    }

    /**
     * Stores the flag when it is absent or different. The null check means the first call records
     * even false explicitly, so the value is serialized.
     */
    public void setEnabled(boolean flag) {
        if (this.enabled == null || (enabled != null && enabled.booleanValue() != flag)) {
            this.enabled = flag;
        }
    }

    public String getCodec() {
        return codec;
    }


    /**
     * A null codec is ignored, so this setter cannot clear the codec.
     */
    public void setCodec(String value) {
        if (value != null && !value.equals(codec)) {
            codec = value;
        }
    }

    public Integer getSamples() {
        return samples;
    }

    public void setSamples(int value) {
        if (samples == null || samples.intValue() != value) {
            samples = value;
        }
    }

    public boolean isEventsEnabled() {
        if(eventsEnabled==null) return false;
        return eventsEnabled.booleanValue();
    }

    public void setEventsEnabled(boolean flag) {
        if (this.eventsEnabled == null ||(this.eventsEnabled != null && this.eventsEnabled.booleanValue() != flag)) {
            this.eventsEnabled = flag;
        }
    }

    public int getEventSensitivity() {
        if (eventSensitivity == null) return 0;
        return this.eventSensitivity.intValue();
    }

    /**
     * Stores without a change check, and makes no range check against the capability bounds.
     */
    public void setEventSensitivity(int sensitivity) {
        eventSensitivity = sensitivity;
    }

    public DeviceServiceSettings getDeviceServiceSettings(){
        return this.deviceServiceSettings;
    }

    public void setDeviceServiceSettings(DeviceServiceSettings value){
        this.deviceServiceSettings = value;
    }
}
