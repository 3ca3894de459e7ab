/*
 * Holds one camera event record, with fields bound to JSON keys through Gson's SerializedName and
 * made Serializable. Only the id can be set from code, and the start time is kept as the raw
 * string and parsed on demand.
 */
package com.soldelor.android.androidbelkinnetcam.model;

import com.google.gson.annotations.SerializedName;
import com.renriza.mobilesdk.ISO8601DateFormat;

import java.io.Serializable;
import java.util.Date;

public class EventModel implements Serializable{

    /**
     * Gson matches these constants by name against the JSON "type" value.
     */
    public enum EventType {
        MOTION_JPEG,
        MOTION_MP4
    }

    public enum EventStatus {
        OPEN,
        PROCESSING,
        FINALIZING,
        FINALIZED,
        ERROR_PROCESSING,
        ERROR_FINALIZING,
        DELETED
    }

    @SerializedName("favorite")
    private boolean mFavorite;
    @SerializedName("id")
    private String mId;
    @SerializedName("srcAlias")
    private String mDeviceAlias;
    @SerializedName("srcId")
    private String mSourceId;
    @SerializedName("type")
    private EventType mType;
    @SerializedName("status")
    private EventStatus mStatus;
    @SerializedName("duration")
    private float mDuration;
    @SerializedName("viewed")
    private boolean mViewed;
    @SerializedName("dttm")
    private String mStartTimeString;

    public boolean isFavorite() {
        return mFavorite;
    }

    public String getId() {
        return mId;
    }

    public String getDeviceAlias() {
        return mDeviceAlias;
    }

    public String getSourceId() {
        return mSourceId;
    }

    public EventType getType() {
        return mType;
    }

    public EventStatus getStatus() {
        return mStatus;
    }

    public float getDuration() {
        return mDuration;
    }

    public boolean isViewed() {
        return mViewed;
    }

    public Date getStartTime() {
        // Parses the stored string on every call, so repeated calls repeat the parse.
        return ISO8601DateFormat.parse(mStartTimeString);
    }

    /**
     * Sets only the id; the other fields keep their defaults of false, null or zero unless
     * deserialization fills them.
     */
    public EventModel (String id) {
        mId = id;
    }
}
