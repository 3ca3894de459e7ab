/*
 * Holds up to seven optional view-mode descriptions parsed by Gson, one per JSON key, and looks
 * them up by ViewModeName. A key absent from the JSON leaves its field null, and getViewMode
 * returns that null.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CamModes
{
    public enum ViewModeName
    {
        ROTATE_PTZ_STEP_REL,
        CROP_PTZ_STEP_REL,
        ROTATE_PTZ_SIDE,
        ROTATE_PTZ_CEIL,
        ROTATE_PTZ_FLOOR,
        CROP_PTZ,
        FIXED_VIEW
    }

    /**
     * Each constant maps to one field; a null name throws NullPointerException at the switch, and
     * the final return null is reached only by a constant added to the enum without a case here.
     */
    public ViewMode getViewMode(ViewModeName name)
    {
        switch (name)
        {
            case ROTATE_PTZ_STEP_REL:
                return rotatePtzStepRel;
            case CROP_PTZ_STEP_REL:
                return cropPtzStepRel;
            case ROTATE_PTZ_SIDE:
                return rotatePtzSide;
            case ROTATE_PTZ_CEIL:
                return rotatePtzCeil;
            case ROTATE_PTZ_FLOOR:
                return rotatePtzFloor;
            case CROP_PTZ:
                return cropPtz;
            case FIXED_VIEW:
                return fixedView;
        }
        return null;
    }

    @Expose
    @SerializedName("rotatePtzStepRel")
    private ViewMode rotatePtzStepRel;

    @Expose
    @SerializedName("cropPtzStepRel")
    private ViewMode cropPtzStepRel;

    @Expose
    @SerializedName("rotatePtzSide")
    private ViewMode rotatePtzSide;

    @Expose
    @SerializedName("rotatePtzCeil")
    private ViewMode rotatePtzCeil;

    @Expose
    @SerializedName("rotatePtzFloor")
    private ViewMode rotatePtzFloor;

    @Expose
    @SerializedName("cropPtz")
    private ViewMode cropPtz;

    @Expose
    @SerializedName("fixedView")
    private ViewMode fixedView;
}
