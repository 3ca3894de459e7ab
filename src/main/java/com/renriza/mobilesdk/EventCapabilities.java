/*
 * Two capability flags read from JSON keys eventByFTP and eventByCmd. Each supported-check treats
 * a missing flag as false.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EventCapabilities {
    @Expose
    @SerializedName("eventByFTP")
    private Boolean eventByFtp;

    @Expose
    @SerializedName("eventByCmd")
    private Boolean eventByCmd;

    public boolean isEventByFtpSupported(){
       return (eventByFtp == null) ? false : eventByFtp;
    }

    public boolean isEventByCmdSupported(){
        return (eventByCmd == null) ? false : eventByCmd;
    }
   
}
