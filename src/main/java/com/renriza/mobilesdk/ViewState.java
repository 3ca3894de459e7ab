package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * What the camera currently shows: the viewport mode, the selected camera and the state of each
 * camera view, for example
 * {"mode":"singleCam","cam":1,"camStateList":[{"mode":"fixedView","p":0.0,"t":0.0,"z":1.0}]}.
 * Unset values stay null, so they are left out when serialized.
 */
public class ViewState implements Cloneable {

    /**
     * The view of one camera: its mode and, unless it steps relatively, the pan, tilt and zoom.
     */
    public static class CamState implements Cloneable {
        @Expose
        @SerializedName("mode")
        private ViewModes.ViewModeType mode;

        @Expose
        @SerializedName("p")
        private Double p;

        @Expose
        @SerializedName("t")
        private Double t;

        @Expose
        @SerializedName("z")
        private Double z;

        @Override
        protected CamState clone() {
            try {
                return (CamState) super.clone();
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
            return null;
        }
    }

    @Expose
    @SerializedName("mode")
    private ViewModes.ViewPortMode mode;

    @Expose
    @SerializedName("cam")
    private Integer cam;

    @Expose
    @SerializedName("camStateList")
    private List<CamState> camStateList;

    /**
     * Deep copy: the camera states are cloned so edits to the copy leave this instance unchanged.
     */
    @Override
    protected ViewState clone() {
        try {
            ViewState that = (ViewState) super.clone();
            if (camStateList != null) {
                that.camStateList = new ArrayList<CamState>();
                for (CamState camState : camStateList) {
                    that.camStateList.add(camState == null ? null : camState.clone());
                }
            }
            return that;
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 when cam was absent.
     */
    public int getCam() {
        return cam == null ? 0 : cam;
    }

    public void setCam(int cam) {
        this.cam = cam;
    }

    public void setMode(ViewModes.ViewPortMode mode) {
        this.mode = mode;
    }
}
