package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renriza.util.MyStaticObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Provides all of the settings primitives for a device.
 */
public class DeviceSettings implements Cloneable {
    @SerializedName("displayName") @Expose private String displayName;
    @SerializedName("timeZone") @Expose private String timeZone;
    @SerializedName("cam") @Expose private CamSettings cam;
    @SerializedName("mic") @Expose private MicSettings mic;
    @SerializedName("spk") @Expose private SpeakerSettings speaker;
    @SerializedName("wifiExtend") @Expose private WifiExtenderSettings wifiExtender;
    @SerializedName("doorbell") @Expose private DoorbellSettings doorbell;
    @SerializedName("lightList") @Expose private List<LightSettings> lightList;
    @SerializedName("sharing") @Expose private Sharing sharing;

    /**
     * Deep copy of every nested settings object, so a clone can be edited and validated without
     * changing these settings. displayName and timeZone are Strings and are shared.
     */
    @Override
    protected DeviceSettings clone() {
        DeviceSettings that = null;
        try {
            that = (DeviceSettings) super.clone();
            if (that != null) {
                if (this.cam != null) {
                    that.cam = this.cam.clone();
                }
                if (this.mic != null) {
                    that.mic = this.mic.clone();
                }
                if (this.speaker != null) {
                    that.speaker = this.speaker.clone();
                }
                if (this.wifiExtender != null) {
                    that.wifiExtender = this.wifiExtender.clone();
                }
                if (this.doorbell != null) {
                    that.doorbell = this.doorbell.clone();
                }
                if (this.sharing != null) {
                    that.sharing = this.sharing.clone();
                }
                if (this.lightList != null) {
                    // The list is rebuilt element by element; copying the reference would share
                    // light settings with the original. A null list stays null.
                    that.lightList = new ArrayList<>();
                    for (LightSettings lightSettings : this.lightList) {
                        that.lightList.add(lightSettings.clone());
                    }
                }
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return that;
    }

    /**
     * Get the display name of this device
     *
     * @return the display name
     */
    public String getDisplayName() {return displayName;}

    /**
     * Null or unchanged names are ignored, so the reload flag is raised only on a real change, and
     * a name can never be cleared to null.
     */
    public void setDisplayName(String displayName) {
        // a renamed device requires the Events fragment to be reloaded
        if (displayName != null && !displayName.equals(this.displayName)) {
            this.displayName = displayName;
            MyStaticObject.setNeedToReloadEventsFragment(true);
        }
    }

    /**
     * Get the timezone string associated with this device
     *
     * @return the timezone string
     */
    public String getTimezone() {
        return timeZone;
    }

    public void setTimezone(String timezone) {
        // Same rule as the display name: null or identical values are ignored. No reload flag is
        // raised here.
        if (timezone != null && !timezone.equals(this.timeZone)) {
            this.timeZone = timezone;
        }
    }

    /**
     * Returns an object encapsulating the settings related to the state and function of the
     * camera.
     *
     * @return CamSettings Object for this device or null if not set
     */
    public CamSettings getCamSettings() {
        return cam;
    }

    /**
     * Package-private: only code in this package can replace the camera settings object.
     */
    void setCamSettings(CamSettings cam) {
        this.cam = cam;
    }

    public DoorbellSettings getDoorbellSettings() {
        return doorbell;
    }

    /**
     * Returns a list of the settings for all of the lights available for this device
     *
     * @return List<LightSettings> List of LightSettings objects
     */
    public List<LightSettings> getLightsSettings() {
        // Returns the live list, not a copy, so edits through it change these settings. May be
        // null.
        return lightList;
    }

    public MicSettings getMicSettings() {
        return mic;
    }

    public SpeakerSettings getSpeakerSettings() {
        return speaker;
    }

    public WifiExtenderSettings getWifiExtenderSettings() {
        return wifiExtender;
    }

    public Sharing getSharing() {
        return sharing;
    }

    void setSharing(Sharing sharing) {
        this.sharing = sharing;
    }
}
