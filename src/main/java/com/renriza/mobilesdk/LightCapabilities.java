/*
 * Describes what a light device supports, read from JSON by Gson: the light type, allowed switch
 * states and programs, the schedule kind, preset and intensity ranges, and whether presets and
 * intensity can be set. When Gson requires @Expose, only the annotated fields are mapped, under
 * the names given in @SerializedName. Wrapper fields stay null when their key is absent, and the
 * getters turn that into 0 or false, while list and enum getters pass null through. Each nested
 * enum maps a JSON string to a constant and keeps that string in value.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LightCapabilities {

    @Expose
    @SerializedName(value = "type")
    private Type type;

    @Expose
    @SerializedName(value = "switchStateList")
    private List<LightCapabilities.SwitchState> switchStateList;

    /**
     * The JSON key is programList, not the field name. Gson goes by the annotation, so only
     * changing the annotation alters the mapping.
     */
    @Expose
    @SerializedName(value = "programList")
    private List<LightCapabilities.Program> programs;

    @Expose
    @SerializedName(value = "schedule")
    private LightCapabilities.Schedule schedule;

    @Expose
    @SerializedName("triggerDuration")
    private Boolean triggerDuration;

    @Expose
    @SerializedName("presetType")
    private PresetType presetType;

    @Expose
    @SerializedName("numPresets")
    private Integer numPresets;

    @Expose
    @SerializedName("presetOptionList")
    private List<List<Integer>> presetOptionList;

    /**
     * A missing bound reads as 0 through its getter, so a device that sends neither bound reports
     * a range of 0 to 0.
     */
    @Expose
    @SerializedName("intensityMin")
    private Integer intensityMin;

    @Expose
    @SerializedName("intensityMax")
    private Integer intensityMax;

    @Expose
    @SerializedName("setPreset")
    private Boolean presetSettable;

    @Expose
    @SerializedName("setIntensity")
    private Boolean intensitySettable;

    public Type getType() {
        return this.type;
    }

    public PresetType getPresetType() {
        return this.presetType;
    }

    /**
     * An absent count reads as 0, so a loop up to it runs zero times.
     */
    public int getNumPresets() {
        if (numPresets == null) return 0;
        return this.numPresets.intValue();
    }

    public List<List<Integer>> getPresetOptionList() {
        return this.presetOptionList;
    }

    public boolean isTriggerDuration() {
        if(triggerDuration == null) return false;
        return this.triggerDuration.booleanValue();
    }

    public List<Program> getPrograms() {
        return programs;
    }

    public Schedule getSchedule() {
        return this.schedule;
    }

    public int getIntensityMin() {
        if(intensityMin == null) return 0;
        return this.intensityMin.intValue();
    }

    public int getIntensityMax() {
        if(intensityMax == null) return 0;
        return this.intensityMax.intValue();
    }

    public List<LightCapabilities.SwitchState> getSwitchStateList() {
        return this.switchStateList;
    }

    /**
     * Returns a boxed Boolean but never null: an absent flag becomes false.
     */
    public Boolean isSetPresetSupported() {
        if(presetSettable == null) return false;
        return this.presetSettable.booleanValue();
    }

    public boolean isSetIntensitySupported() {
        if(intensitySettable == null) return false;
        return this.intensitySettable.booleanValue();
    }

    public enum PresetType {
        @SerializedName(value = "CHOOSE")
        CHOOSE("CHOOSE"),
        @SerializedName(value = "ANY")
        ANY("ANY");


        private final String value;

        PresetType(final String val) {
            this.value = val;
        }

        public String getValue() {
            return this.value;
        }
    }

    public enum Schedule {
        @SerializedName(value = "BASIC1")
        BASIC1("BASIC1"),
        @SerializedName(value = "FULL")
        FULL("FULL"),
        @SerializedName(value = "COUNTDOWN")
        COUNTDOWN("COUNTDOWN"),
        @SerializedName(value = "DUSKDAWN1")
        DUSKDAWN1("DUSKDAWN1");

        private final String value;

        Schedule(final String val) {
            this.value = val;
        }

        public String getValue() {
            return this.value;
        }
    }

    public enum Type {
        @SerializedName(value = "indoor")
        INDOOR("indoor"),
        @SerializedName(value = "outdoor")
        OUTDOOR("outdoor"),
        @SerializedName(value = "nightlight")
        NIGHTLIGHT("nightlight");

        private final String value;

        Type(final String val) {
            this.value = val;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Shared with LightSettings, which holds one of these as its current state, while this class
     * holds a list of them.
     */
    public enum SwitchState {
        @SerializedName(value = "on")
        ON("on"),
        @SerializedName(value = "off")
        OFF("off"),
        @SerializedName(value = "program")
        PROGRAM("program");

        private final String value;

        SwitchState(final String val) {
            this.value = val;
        }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Also shared with LightSettings, which holds a single Program, while this class holds a list
     * of them.
     */
    public enum Program {
        @SerializedName(value = "schedule")
        SCHEDULE("schedule"),
        @SerializedName(value = "duskDawn")
        DUSKDAWN("duskDawn"),
        @SerializedName(value = "on")
        ON("on"),
        @SerializedName(value = "off")
        OFF("off");

        private String value;

        Program(final String val) {
            this.value = val;
        }

        public String getValue() {
            return this.value;
        }
    }
}
