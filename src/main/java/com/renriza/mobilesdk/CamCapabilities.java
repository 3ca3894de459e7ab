/*
 * Holds a camera's advertised capabilities, which Gson deserializes from the JSON keys named in
 * each @SerializedName, and exposes them through getters that turn absent values into defaults.
 * Boxed Boolean, Integer and Double fields stay null when their key is missing. In that case the
 * boolean getters report false and the numeric getters 0, while the list, object and
 * mask-dimension getters pass null through. Rotations are kept as raw ints and are converted to
 * Device.Rotation only on read; package-private setters and add methods let code in this package
 * fill in flags, rotations and the motion service after parsing.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CamCapabilities
{
    public CamCapabilities(){}

    public boolean isVideoAutoAdjustSupported()
    {
        if(videoAutoAdjust == null)
            return false;
        else
            return videoAutoAdjust;
    }

    public List<Double> getFpsList()
    {
        return fpsList;
    }

    /**
     * A missing fpsMin reads as 0, as do the other numeric minimums and maximums below, so a real
     * 0 cannot be told apart from an unspecified value.
     */
    public double getFpsMin()
    {
        return fpsMin == null ? 0 : fpsMin;
    }

    public double getFpsMax()
    {
        return fpsMax == null ? 0 : fpsMax;
    }

    public int getQualityMin()
    {
        return qualityMin == null ? 0 : qualityMin;
    }

    public int getQualityMax()
    {
        return qualityMax == null ? 0 : qualityMax;
    }

    public boolean isFpsAutoAdjustable() {
        return fpsAutoAdjustable;
    }

    void setFpsAutoAdjustable(boolean fpsAutoAdjustable) {
        this.fpsAutoAdjustable = fpsAutoAdjustable;
    }

    public boolean isQualityAutoAdjustable() {
        return qualityAutoAdjustable;
    }

    void setQualityAutoAdjustable(boolean qualityAutoAdjustable) {
        this.qualityAutoAdjustable = qualityAutoAdjustable;
    }

    public boolean isResolutionAutoAdjustable() {
        return resolutionAutoAdjustable;
    }

    void setResolutionAutoAdjustable(boolean resolutionAutoAdjustable) {
        this.resolutionAutoAdjustable = resolutionAutoAdjustable;
    }

    public boolean isMotionSupported()
    {
        if(motion == null)
            return false;
        else
            return motion;
    }

    public int getMotionSensitivityMin()
    {
        return motionSensMin == null ? 0 : motionSensMin;
    }

    public int getMotionSensitivityMax()
    {
        return motionSensMax == null ? 0 : motionSensMax;
    }

    public boolean isIrAvailable()
    {
        if(ir == null)
            return false;
        else
            return ir;
    }

    /**
     * Builds a fresh list on each call by mapping every stored int through
     * Device.Rotation.fromValue, so an unknown value such as 9 comes back as REGULAR; returns
     * null, not an empty list, when no rotations were parsed or added.
     */
    public List<Device.Rotation> getRotationList(){
    	if(rotations == null)
    		return null;
        List<Device.Rotation> rotationList = new ArrayList<>();
        for (Integer i : rotations)
            rotationList.add(Device.Rotation.fromValue(i));
        return rotationList;
    }

    /**
     * Creates the list on first use and skips values already present, so adding MIRROR twice
     * leaves a single 2; a null r throws NullPointerException from getValue.
     */
    void addRotation(Device.Rotation r){
        if(rotations == null)
            rotations = new ArrayList<>();
        int value = r.getValue();
        if(!rotations.contains(value))
            rotations.add(value);
    }

    /**
     * Null or empty input returns before the list is created, so getRotationList can still return
     * null; otherwise each element goes through addRotation and gets its duplicate check.
     */
    void addRotations(List<Device.Rotation> d){
        if(d == null || d.size() == 0)
            return;
        if(rotations == null)
            rotations = new ArrayList<>();
        for (Device.Rotation r : d)
            addRotation(r);
    }

    public int getPtzType()
    {
        return ptzType == null ? 0 : ptzType;
    }

    public boolean isRtpSupported()
    {
        if(rtp == null)
            return false;
        else
            return rtp;
    }

    public ViewModes getViewModes()
    {
        return viewModes;
    }

    public RecordingType getRecordingType()
    {
        return recordingType;
    }

    public List<Resolution> getResolutionList(){
        return resolutions;
    }

    /**
     * Linear scan returning the first resolution whose width matches, so with two 1280-wide
     * entries the earlier one wins; null means no list or no match.
     */
    public Resolution getResolutionByWidth(int width){
        if(resolutions == null)
            return null;

        for(int i = 0; i < resolutions.size(); i++){
            if(resolutions.get(i).getWidth() == width)
                return resolutions.get(i);
        }

        return null;
    }

    /**
     * A null or empty id returns null before scanning; equals is called on the argument, so
     * entries whose getId is null never match.
     */
    public Resolution getResolutionById(String id){
        if(id == null || id.length() == 0 || resolutions == null)
            return null;

        for(int i = 0; i < resolutions.size(); i++){
            if(id.equals(resolutions.get(i).getId()))
                return resolutions.get(i);
        }

        return null;
    }

    /**
     * Index of the first entry equal under Resolution.equals, or -1 for a null argument, a missing
     * list or no match.
     */
    public int getResolutionPosition(Resolution resolution){
        if(resolution == null || resolutions == null)
            return -1;

        for (int i = 0; i < resolutions.size(); i++){
            if(resolution.equals(resolutions.get(i)))
                return i;
        }
        return -1;
    }

    public List<String> getCodecList(){
        return codecs;
    }

    public DeviceServiceCapabilitiesSimple getMotionServiceCapabilities(){
        return motionService;
    }

    void setMotionServiceCapabilities(DeviceServiceCapabilitiesSimple motionService) { this.motionService = motionService; }

    /**
     * Unlike the other numeric getters these return the boxed value, so an absent mask dimension
     * is null rather than 0.
     */
    public Integer getMotionZoneMaskWidth(){ return motionZoneMaskWidth; }
    public Integer getMotionZoneMaskHeight(){ return motionZoneMaskHeight; }

    public enum RecordingType
    {
        @Expose
        @SerializedName("video")
        VIDEO("video"),
        @Expose
        @SerializedName("image")
        IMAGE("image");

        private final String value;

        RecordingType(String value)
        {
            this.value = value;
        }

        public String getValue() { return value; }
    }

    @Expose
    @SerializedName("videoAutoAdjust")
    private Boolean videoAutoAdjust;

    @Expose
    @SerializedName("resList")
    private List<Resolution> resolutions;

    @Expose
    @SerializedName("codecList")
    private List<String> codecs;

    @Expose
    @SerializedName("fpsList")
    private List<Double> fpsList;

    @Expose
    @SerializedName("fpsMin")
    private Double fpsMin;

    @Expose
    @SerializedName("fpsMax")
    private Double fpsMax;

    @Expose
    @SerializedName("qualityMin")
    private Integer qualityMin;

    @Expose
    @SerializedName("qualityMax")
    private Integer qualityMax;

    @Expose
    @SerializedName("rtp")
    private Boolean rtp;

    @Expose
    @SerializedName("motion")
    private Boolean motion;

    @Expose
    @SerializedName("motionSensMin")
    private Integer motionSensMin;

    @Expose
    @SerializedName("motionSensMax")
    private Integer motionSensMax;

    @Expose
    @SerializedName("ir")
    private Boolean ir;

    @Expose
    @SerializedName("rotations")
    private List<Integer> rotations;

    @Expose
    @SerializedName("ptzType")
    private Integer ptzType;

    @Expose
    @SerializedName("viewModes")
    private ViewModes viewModes;

    @Expose
    @SerializedName("recordingType")
    private RecordingType recordingType;

    @Expose
    @SerializedName("motionService")
    private DeviceServiceCapabilitiesSimple motionService;

    @Expose
    @SerializedName("motionZoneMaskWidth")
    private Integer motionZoneMaskWidth;

    @Expose
    @SerializedName("motionZoneMaskHeight")
    private Integer motionZoneMaskHeight;

    /**
     * These three flags carry no Gson annotations and start false; the package-private setters
     * above change them.
     */
    private boolean resolutionAutoAdjustable = false;
    private boolean fpsAutoAdjustable = false;
    private boolean qualityAutoAdjustable = false;
}
