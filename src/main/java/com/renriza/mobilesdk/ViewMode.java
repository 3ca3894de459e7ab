/*
 * Gson model of one camera view mode: its name, its type, pan, tilt and zoom limits, an optional
 * list of zoom levels and a field of view. Each value is read from a short JSON key such as "pMin"
 * or "fov". The numeric getters turn a missing value into 0.0, so callers cannot tell an absent
 * limit from a real zero. Name, type and the zoom list are returned as parsed and may be null.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ViewMode {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("type")
    private ViewModes.ViewModeType type;

    @Expose
    @SerializedName("pMin")
    private Double panMin;

    @Expose
    @SerializedName("pMax")
    private Double panMax;

    @Expose
    @SerializedName("tMin")
    private Double tiltMin;

    @Expose
    @SerializedName("tMax")
    private Double tiltMax;

    @Expose
    @SerializedName("zMin")
    private Double zoomMin;

    @Expose
    @SerializedName("zMax")
    private Double zoomMax;

    @Expose
    @SerializedName("zList")
    private List<Double> zoomList;

    @Expose
    @SerializedName("fov")
    private Double fieldOfView;

    public String getName() {
        return name;
    }

    public ViewModes.ViewModeType getType() {
        return type;
    }

    public Double getPanMin() {
        return panMin == null ? 0.0 : panMin;
    }

    public Double getPanMax() {
        return panMax == null ? 0.0 : panMax;
    }

    public Double getTiltMin() {
        return tiltMin == null ? 0.0 : tiltMin;
    }

    public Double getTiltMax() {
        return tiltMax == null ? 0.0 : tiltMax;
    }

    public Double getZoomMin() {
        return zoomMin == null ? 0.0 : zoomMin;
    }

    public Double getZoomMax() {
        return zoomMax == null ? 0.0 : zoomMax;
    }

    public List<Double> getZoomList() {
        return zoomList;
    }

    public Double getFieldOfView() {
        return fieldOfView == null ? 0.0 : fieldOfView;
    }
}
