/*
 * The current settings of a light, exchanged as JSON with Gson: switch state, program, schedule,
 * trigger duration, preset levels, chosen preset, intensity and preview mode. clone replaces the
 * schedule and preview mode with their own clones and builds a new preset level list. Setters for
 * scalar values skip the assignment when the value is unchanged, and several getters substitute a
 * default for an absent value.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class LightSettings implements Cloneable {

    @Expose
    @SerializedName("switchState")
    private LightCapabilities.SwitchState switchState;

    @Expose
    @SerializedName("program")
    private LightCapabilities.Program program;

    @Expose
    @SerializedName("schedule")
    private Scheduler scheduler;

    @Expose
    @SerializedName("triggerDuration")
    private String triggerDuration;

    @Expose
    @SerializedName("presetLevelList")
    private List<Integer> presetLevelList;

    @Expose
    @SerializedName("preset")
    private Integer preset;

    @Expose
    @SerializedName("intensity")
    private Integer intensity;

    @Expose
    @SerializedName("previewMode")
    private PreviewMode previewMode;

    /**
     * super.clone copies references, so without these steps the copy and the original would share
     * one Scheduler, PreviewMode and list. Enum, String and boxed fields are immutable and can
     * stay shared.
     */
    @Override
    protected LightSettings clone(){
        try{
            LightSettings s = (LightSettings)super.clone();
            if(this.scheduler!=null){
                s.scheduler = this.scheduler.clone();
            }
            if(this.previewMode!=null){
                s.previewMode = this.previewMode.clone();
            }
            if(this.presetLevelList!=null){
                s.presetLevelList = new ArrayList<>();
                s.presetLevelList.addAll(this.presetLevelList);
            }

            return s;
        }catch(CloneNotSupportedException e){
            e.printStackTrace();
            return null;
        }
    }

    public LightCapabilities.SwitchState getSwitchState(){
        return this.switchState;
    }

    public void setSwitchState(LightCapabilities.SwitchState value){
        if(this.switchState != value){
            this.switchState = value;
        }
    }

    public List<Integer> getPresetLevelList(){
        return this.presetLevelList;
    }

    public void setPresetLevelList(List<Integer> value){
        this.presetLevelList = value;
    }

    public LightCapabilities.Program getProgram(){
        return this.program;
    }

    public void setProgram(LightCapabilities.Program value){
        if (this.program != value) {
            this.program = value;
        }
    }

    public String getTriggerDuration(){
        return this.triggerDuration;
    }

    public void setTriggerDuration(String value){
        // A null value is ignored, so this setter cannot clear the duration.
        if(value!=null && !value.equals(this.triggerDuration)){
            this.triggerDuration = value;
        }
    }

    /**
     * Returns -1 when the field is absent, so an absent preset can be told apart from preset 0.
     */
    public int getPreset(){
        if(this.preset == null) return -1;
        return this.preset;
    }

    /**
     * The condition reduces to "absent or different"; in either case the value is boxed and
     * stored.
     */
    public void setPreset(int value){
        if (this.preset == null || (this.preset!=null && this.preset.intValue() != value)) {
            this.preset = value;
        }
    }

    /**
     * An absent intensity reads as 0 and cannot be told apart from a stored 0.
     */
    public int getIntensity(){
        if(this.intensity==null) return 0;
        return this.intensity;
    }

    public void setIntensity(int value){
        if (this.intensity == null  || (this.intensity!=null && this.intensity.intValue() != value)) {
            this.intensity = value;
        }
    }

    /**
     * A missing schedule yields a fresh Scheduler that is not stored, so changes made to it are
     * lost unless they are passed to setSchedule.
     */
    public Scheduler getSchedule(){
        if(this.scheduler==null){
            return new Scheduler();
        }
        return this.scheduler;
    }

    public void setSchedule(Scheduler value){
        this.scheduler = value;
    }

    /**
     * Unlike getSchedule, this stores the default. Changes to the returned object therefore
     * persist, and the object is serialized afterwards.
     */
    public PreviewMode getPreviewMode() {
        if(this.previewMode==null) this.previewMode = new PreviewMode();
        return previewMode;
    }

    public void setPreviewMode(PreviewMode settings) {
        this.previewMode = settings;
    }
}
