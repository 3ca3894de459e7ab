/*
 * Carries a camera's current, changeable settings in boxed fields that stay null until the JSON or
 * a setter fills them. The getters turn null into defaults for the boolean fields, rotation and IR
 * mode, while fps, quality, sensitivity and resolution id come back as stored and may be null.
 * Rotation and IR mode are stored as their enums' int values and converted on each read. clone
 * returns a copy whose nested view state and motion service settings are cloned as well.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CamSettings implements Cloneable {
    @Override
    protected CamSettings clone(){
        try {
            CamSettings c = (CamSettings) super.clone();    // make a new object
            if(c != null){
                // don't forget to clone internal object, not just references
                if(viewState != null)
                    c.viewState = viewState.clone();
                if(motionServiceSettings != null)
                    c.motionServiceSettings = motionServiceSettings.clone();
            }
            return c;
        } catch (CloneNotSupportedException e){
            e.printStackTrace();
        }
        return null;
    }

    public boolean isVideoAutoAdjustEnabled()
    {
        if(videoAutoAdjust == null)
            return false;
        else
            return videoAutoAdjust;
    }

    public void setVideoAutoAdjust(boolean enabled)
    {
        if(videoAutoAdjust == null || videoAutoAdjust.booleanValue() != enabled)
            videoAutoAdjust = enabled;
    }

    public String getResolutionId(){
        return resolutionId;
    }

    /**
     * A null resolution leaves the current id unchanged; a resolution with no id is stored under
     * its toString form.
     */
    public void setResolution(Resolution resolution){
        if(resolution != null){
            String id = resolution.getId();
            if(id != null)
                resolutionId = id;
            else
                resolutionId = resolution.toString();
        }
    }

    public void setResolution(String resId){
        resolutionId = resId;
    }

    public Double getFps(){
        return fps;
    }

    public void setFps(double fps){
        if(this.fps == null || this.fps.doubleValue() != fps)
            this.fps = fps;
    }

    public Integer getQuality(){
        return quality;
    }

    public void setQuality(int quality){
        if(this.quality == null || this.quality.intValue() != quality)
            this.quality = quality;
    }

    /**
     * An absent rotation reads as REGULAR, and so does an unknown stored int through fromValue.
     */
    public Device.Rotation getRotation(){
    	if(rotation == null)
    		return Device.Rotation.REGULAR;
        return Device.Rotation.fromValue(rotation);
    }

    /**
     * A null r throws NullPointerException; setIrMode behaves the same way for a null mode.
     */
    public void setRotation(Device.Rotation r){
        int value = r.getValue();
        if(rotation == null || rotation.intValue() != value)
            rotation = value;
    }

    public Device.IRMode getIrMode()
    {
        // An absent ir key reads as NONE, the -1 constant, as does any int that fromValue does not
        // recognize.
        return irMode == null ? Device.IRMode.NONE : Device.IRMode.fromValue(irMode);
    }

    public void setIrMode(Device.IRMode irMode)
    {
        int value = irMode.getValue();
        if(this.irMode == null || this.irMode.intValue() != value)
            this.irMode = value;
    }

    public boolean isMotionEnabled() { return motionEnabled == null ? false : motionEnabled; }

    public void setMotionEnabled(boolean enabled)
    {
        if(motionEnabled == null || motionEnabled.booleanValue() != enabled)
            motionEnabled = enabled;
    }

    public Integer getMotionSensitivity() { return motionSensitivity; }

    public void setMotionSensitivity(int sensitivity) { motionSensitivity = sensitivity; }

    public String getAesKey() { return aesKey; }

    public ViewState getViewState(){
        return viewState;
    }

    void setViewState(ViewState vs){ viewState = vs; }

    public DeviceServiceSettings getMotionServiceSettings(){
        return motionServiceSettings;
    }

    void setMotionServiceSettings(DeviceServiceSettings mss){ motionServiceSettings = mss; }

    public String getMotionZoneMask()
    {
        return motionZoneMask;
    }

    /**
     * Passing null while a mask is set clears it, because equals(null) is false and the assignment
     * runs.
     */
    public void setMotionZoneMask(String motionZoneMask)
    {
        if(this.motionZoneMask == null || !this.motionZoneMask.equals(motionZoneMask))
            this.motionZoneMask = motionZoneMask;
    }

    @Expose
    @SerializedName("videoAutoAdjust")
    private Boolean videoAutoAdjust;

    @Expose
    @SerializedName("res")
    private String resolutionId;

    @Expose
    @SerializedName("fps")
    private Double fps;

    @Expose
    @SerializedName("quality")
    private Integer quality;

    @Expose
    @SerializedName("rotation")
    private Integer rotation;

    /**
     * Serialized under ir as the int of a Device.IRMode, e.g. 2 for AUTO.
     */
    @Expose
    @SerializedName("ir")
    private Integer irMode;

    @Expose
    @SerializedName("motionEnabled")
    private Boolean motionEnabled;

    @Expose
    @SerializedName("motionSens")
    private Integer motionSensitivity;

    /**
     * Read from the p2pAes key; this class has a getter but no setter for it.
     */
    @Expose
    @SerializedName("p2pAes")
    private String aesKey;

    @Expose
    @SerializedName("viewState")
    private ViewState viewState;

    @Expose
    @SerializedName("motionService")
    private DeviceServiceSettings motionServiceSettings;

    @Expose
    @SerializedName("motionZoneMask")
    private String motionZoneMask;
}
