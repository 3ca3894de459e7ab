/*
 * Gson model holding only the extender's SSID, read from the "ssid" key and null if absent.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WifiExtenderCapabilities {
    @Expose
    @SerializedName("ssid")
    private String ssid;

    public String getSSID() {
        return ssid;
    }
}
