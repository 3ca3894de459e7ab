/*
 * Preview state, previewed setting and preview value for a device, exchanged as JSON with Gson;
 * LightSettings embeds one. Setters skip unchanged values, and an absent value reads as 0.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

@KeepAtRuntime
public class PreviewMode implements Cloneable {

    @Expose
    @SerializedName("previewState")
    private PreviewState previewState;

    @Expose
    @SerializedName("previewType")
    private PreviewType previewType;

    @Expose
    @SerializedName("previewValue")
    private Float previewValue;

    /**
     * A shallow copy suffices because the fields are enums and a Float, all immutable.
     * LightSettings.clone relies on this to give its copy its own PreviewMode.
     */
    @Override
    public PreviewMode clone(){
        try {
            return (PreviewMode) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }
    public PreviewState getPreviewState() {
        return previewState;
    }

    public void setPreviewState(PreviewState previewState) {
        if (this.previewState != previewState) {
            this.previewState = previewState;
        }
    }

    public PreviewType getPreviewType() {
        return previewType;
    }

    public void setPreviewType(PreviewType previewType) {
        if (this.previewType != previewType) {
            this.previewType = previewType;
        }
    }

    /**
     * An absent value reads as 0.0, the same as a stored zero.
     */
    public float getPreviewValue() {
        if(previewValue==null) return 0.00f;
        return previewValue;
    }

    public void setPreviewValue(float previewValue){
        // Comparing the stored Float with a float unboxes it, so the comparison is numeric rather
        // than by reference. For example, a stored 0.5 and a new 0.5 leave the field alone.
        if(this.previewValue==null || (this.previewValue!=null && this.previewValue != previewValue)){
            this.previewValue = previewValue;
        }
    }

    /**
     * Serialized as the single letters A and I, and getValue returns the same letter.
     */
    public enum PreviewState {
        @SerializedName(value = "A")
        ACTIVE("A"),
        @SerializedName(value = "I")
        INACTIVE("I");

        private String value;

        PreviewState(final String val) {
            this.value = val;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Names the setting being previewed; the JSON strings are intensity and motionSensitivity.
     */
    public enum PreviewType {
        @SerializedName(value = "intensity")
        INTENSITY("intensity"),
        @SerializedName(value = "motionSensitivity")
        MOTIONSENSITIVITY("motionSensitivity");

        private String value;

        PreviewType(final String val) {
            this.value = val;
        }

        public String getValue() {
            return this.value;
        }
    }
}
