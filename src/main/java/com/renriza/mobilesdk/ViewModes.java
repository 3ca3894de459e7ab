/*
 * Gson model of a camera's view configuration: the supported viewport layouts, a camera count,
 * nested lists of mode strings, and full ViewMode definitions. The list getters return null when
 * their key is absent, while getCams returns 0.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewModes {

    /**
     * Each constant maps from the JSON string in its annotation; UNKNOWN has none, so only the
     * literal "UNKNOWN" selects it.
     */
    public enum ViewModeType {
        UNKNOWN,

        @SerializedName("fixedView")
        FIXED_VIEW,

        @SerializedName("cropPtzStepRel")
        CROP_PTZ_STEP_RELATIVE,

        @SerializedName("rotatePtzStepRel")
        ROTATE_PTZ_STEP_RELATIVE,

        @SerializedName("cropPtz")
        CROP_PTZ,

        @SerializedName("rotatePtzSide")
        ROTATE_PTZ_SIDE,

        @SerializedName("rotatePtzCeil")
        ROTATE_PTZ_CEIL,

        @SerializedName("rotatePtzFloor")
        ROTATE_PTZ_FLOOR
    }

    /**
     * As with the view mode types, the layout constants map from their annotated strings, such as
     * "grid2x2".
     */
    public enum ViewPortMode {
        UNKNOWN,

        @SerializedName("singleCam")
        SINGLE_CAM,

        @SerializedName("grid1+2")
        GRID_ONE_PLUS_TWO,

        @SerializedName("grid2x2")
        GRID_TWO_BY_TWO
    }

    @Expose
    @SerializedName("viewportModeList")
    private List<ViewPortMode> viewportModeList;

    @Expose
    @SerializedName("cams")
    private Integer cams;

    @Expose
    @SerializedName("camModeList")
    private List<List<String>> camModeList;

    @Expose
    @SerializedName("camModeDefinitionList")
    private List<ViewMode> camModeDefinitionList;

    public List<ViewPortMode> getViewportModeList() {
        return viewportModeList;
    }

    public int getCams() {
        return cams == null ? 0 : cams;
    }

    public List<List<String>> getCamModeList() {
        return camModeList;
    }

    public List<ViewMode> getCamModeDefinitionList() {
        return camModeDefinitionList;
    }
}
