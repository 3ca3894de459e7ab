/*
 * Holder for a device's hardware and firmware identity and its location, filled by Gson; each
 * getter returns its field as parsed, so an absent key yields null.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceHardware
{
    public DeviceHardware(){}

    public String getPlatform(){
        return platform;
    }

    public String getPartnerId(){
        return partnerId;
    }

    public String getModel(){
        return model;
    }

    public String getFirmwareVersion(){
        return firmwareVersion;
    }

    public String getNetcaptureVersion(){
        return netcaptureVersion;
    }

    public String getCountryCode(){
        return countryCode;
    }

    /**
     * Boxed, so a missing coordinate is null rather than 0.
     */
    public Double getLatitude(){
        return latitude;
    }

    public Double getLongitude(){
        return longitude;
    }

    @Expose
    @SerializedName("platform")
    private String platform;

    @Expose
    @SerializedName("partnerId")
    private String partnerId;

    @Expose
    @SerializedName("model")
    private String model;

    @Expose
    @SerializedName("firmwareVer")
    private String firmwareVersion;

    @SerializedName("netcaptureVer")
    private String netcaptureVersion;

    @Expose
    @SerializedName("countryCode")
    private String countryCode;

    @Expose
    @SerializedName("latitude")
    private Double latitude;

    @Expose
    @SerializedName("longitude")
    private Double longitude;
}
