/*
 * Wraps the device's network section, holding the interface details parsed from the eth key.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceNetwork
{
    public DeviceNetwork(){}

    public DeviceNetworkEth getEthernet(){
        return ethernet;
    }

    @Expose
    @SerializedName("eth")
    private DeviceNetworkEth ethernet;
}
