/*
 * Gson model of the extender's on/off setting; a missing "enabled" key reads as false.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WifiExtenderSettings implements Cloneable {
    @Expose
    @SerializedName("enabled")
    private Boolean enabled;

    /**
     * Makes a field-for-field copy; since the only field is an immutable Boolean, changing the
     * copy leaves the original untouched.
     */
    @Override
    protected WifiExtenderSettings clone() {
        WifiExtenderSettings copy = null;
        try {
            copy = (WifiExtenderSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return copy;
    }

    public boolean isEnabled() {
        return enabled == null ? false : enabled;
    }

    /**
     * Every path ends with the field equal to isEnabled, so after any call it is non-null.
     */
    public void setEnabled(boolean isEnabled) {
        if (enabled == null) {
            enabled = isEnabled;
        } else {
            if (enabled != isEnabled) {
                enabled = isEnabled;
            }
        }
    }
}
