/*
 * Groups a device's per-feature capability objects, which Gson parses from the cam, event, mic,
 * spk, wifiExtend, doorbell and lightList keys. Each getter returns the parsed object, or null
 * when its key was absent; the light capabilities come back as a list because lightList is an
 * array.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DeviceCapabilities
{
    /**
     * The camera section is a CamCapabilities, whose own getters supply defaults for its missing
     * fields.
     */
    public com.renriza.mobilesdk.CamCapabilities getCamCapabilities() { return camCapabilities; }

    public com.renriza.mobilesdk.EventCapabilities getEventCapabilities()
    {
        return eventCapabilities;
    }

    public com.renriza.mobilesdk.MicCapabilities getMicCapabilities()
    {
        return micCapabilities;
    }

    public com.renriza.mobilesdk.SpeakerCapabilities getSpeakerCapabilities()
    {
        return speakerCapabilities;
    }

    public com.renriza.mobilesdk.WifiExtenderCapabilities getWifiExtendCapabilities()
    {
        return wifiExtendCapabilities;
    }

    /**
     * The only setter here, package-private, lets code in this package replace the Wi-Fi extender
     * capabilities after parsing.
     */
    void setWifiExtendCapabilities(com.renriza.mobilesdk.WifiExtenderCapabilities capabilities)
    {
        wifiExtendCapabilities = capabilities;
    }

    public com.renriza.mobilesdk.DoorbellCapabilities getDoorbellCapabilities()
    {
        return doorbellCapabilities;
    }

    public List<com.renriza.mobilesdk.LightCapabilities> getLightCapabilities()
    {
        return lightCapabilities;
    }

    @Expose
    @SerializedName("cam")
    private com.renriza.mobilesdk.CamCapabilities camCapabilities;

    @Expose
    @SerializedName("event")
    private com.renriza.mobilesdk.EventCapabilities eventCapabilities;

    @Expose
    @SerializedName("mic")
    private com.renriza.mobilesdk.MicCapabilities micCapabilities;

    @Expose
    @SerializedName("spk")
    private com.renriza.mobilesdk.SpeakerCapabilities speakerCapabilities;

    @Expose
    @SerializedName("wifiExtend")
    private com.renriza.mobilesdk.WifiExtenderCapabilities wifiExtendCapabilities;

    @Expose
    @SerializedName("doorbell")
    private com.renriza.mobilesdk.DoorbellCapabilities doorbellCapabilities;

    @Expose
    @SerializedName("lightList")
    private List<com.renriza.mobilesdk.LightCapabilities> lightCapabilities;
}
