/*
 * Holds one network interface's addresses, ports and wireless details, parsed by Gson from short
 * JSON keys such as lip, uport and wifiName.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceNetworkEth
{
    public DeviceNetworkEth(){}

    public String getMacAddress(){
        return macAddress;
    }

    public String getLocalIp(){
        return localIp;
    }

    /**
     * The two ports default to 0 when absent, while the addresses and network name stay null.
     */
    public int getLocalPort(){
        return localPort == null ? 0 : localPort;
    }

    public String getUpnpIp(){
        return upnpIp;
    }

    public int getUpnpPort(){
        return upnpPort == null ? 0 : upnpPort;
    }

    public String getGlobalIp(){
        return globalIp;
    }

    public String getNetworkName(){
        return networkName;
    }

    /**
     * Returned boxed, so a missing wifiStrength is null; callers must check before unboxing.
     */
    public Integer getStrength(){
        return strength;
    }

    @Expose
    @SerializedName("mac")
    private String macAddress;

    @Expose
    @SerializedName("lip")
    private String localIp;

    @Expose
    @SerializedName("lport")
    private Integer localPort;

    @Expose
    @SerializedName("uip")
    private String upnpIp;

    @Expose
    @SerializedName("uport")
    private Integer upnpPort;

    @Expose
    @SerializedName("gip")
    private String globalIp;

    @Expose
    @SerializedName("wifiName")
    private String networkName;

    @Expose
    @SerializedName("wifiStrength")
    private Integer strength;
}
