/*
 * Gson model of one event record: its id, start time, type, source, device alias, location,
 * duration, viewed and favorite flags, plus nested values and media descriptions. Some wire keys
 * differ from the field names, such as dttm, srcType, srcId, w and h, and @SerializedName maps
 * them. Number and flag getters turn missing values into 0 or false, while object getters may
 * return null.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class Event {

    @Expose
    @SerializedName("id")
    private String id;

    /**
     * Kept as the raw string; getStartTime parses it on each call.
     */
    @Expose
    @SerializedName("dttm")
    private String startTime;

    @Expose
    @SerializedName("type")
    private Type type;

    @Expose
    @SerializedName("srcType")
    private SourceType sourceType;

    @Expose
    @SerializedName("srcId")
    private String sourceId;

    @Expose
    @SerializedName("deviceAlias")
    private String deviceAlias;

    @Expose
    @SerializedName("location")
    private String location;

    @Expose
    @SerializedName("duration")
    private Integer duration;

    @Expose
    @SerializedName("viewed")
    private Boolean viewed;

    @Expose
    @SerializedName("favorite")
    private Boolean favorite;

    @Expose
    @SerializedName("values")
    private Values values;

    @Expose
    @SerializedName("media")
    private Media media;

    public String getID() { return id; }

    /**
     * Parsed with ISO8601DateFormat at every call; what a missing or malformed value yields is up
     * to that parser.
     */
    public Date getStartTime(){
        return ISO8601DateFormat.parse(startTime);
    }

    public Type getType() {
        return type;
    }

    public SourceType getSourceType() {
        return sourceType;
    }

    public String getSourceId() {
        return sourceId;
    }

    public String getDeviceAlias() { return deviceAlias; }

    public String getLocation() { return location; }

    /**
     * A missing duration reads as 0.
     */
    public int getDuration() {
        return duration == null ? 0 : duration;
    }

    /**
     * An absent flag reads as false, so absent and false cannot be told apart here.
     */
    public boolean isViewed() {
        return viewed != null && viewed;
    }

    public boolean isFavorite() {
        return favorite != null && favorite;
    }

    public Values getValues() { return values; }

    public Media getMedia() { return media; }

    public enum Type{
        @SerializedName("LOG_ENTRY")
        LOG_ENTRY("LOG_ENTRY"),

        @SerializedName("AUDIO_DATAONLY")
        AUDIO_DATAONLY("AUDIO_DATAONLY"),

        @SerializedName("MOTION_MJPEG")
        MOTION_MJPEG("MOTION_MJPEG"),

        @SerializedName("MOTION_MP4")
        MOTION_MP4("MOTION_MP4"),

        @SerializedName("DOORBELL")
        DOORBELL("DOORBELL");

        private String value;
        Type(String value) {
            this.value = value;
        }

        public String getValue() {
            return this.value;
        }

    }

    /**
     * Wire values are lower case while constant names are upper case; getValue returns the wire
     * form, so CAM.getValue() is cam.
     */
    public enum SourceType{
        @SerializedName("cam")
        CAM("cam"),

        @SerializedName("widget")
        WIDGET("widget");

        private String value;
        SourceType(String value){this.value = value; }

        public String getValue() {
            return this.value;
        }
    }

    /**
     * Free-form values attached to an event. The text fields come through as strings, and the two
     * counts read as 0 when absent.
     */
    public class Values {
        @Expose
        @SerializedName("text")
        private String text;

        @Expose
        @SerializedName("val1")
        private String val1;

        @Expose
        @SerializedName("val2")
        private String val2;

        @Expose
        @SerializedName("cat")
        private String category;

        @Expose
        @SerializedName("code")
        private String code;

        @Expose
        @SerializedName("peopleCount")
        private Integer peopleCount;

        @Expose
        @SerializedName("objectCount")
        private Integer objectCount;

        public String getText() { return text; }

        public String getVal2() {
            return val2;
        }

        public String getVal1() { return val1; }

        public String getCode() { return code; }

        public String getCategory() { return category; }

        public int getPeopleCount(){ return peopleCount == null ? 0 : peopleCount; }

        public int getObjectCount(){ return objectCount == null ? 0 : objectCount; }

    }

    /**
     * One media resource: a number, content type, URL pattern, and width and height from keys w
     * and h. Unlike the counts in Values, these Integer getters return null when a key is missing.
     */
    public class EventMediaObject{
        @Expose
        @SerializedName("num")
        private Integer num;

        @Expose
        @SerializedName("contentType")
        private String contentType;

        @Expose
        @SerializedName("urlPattern")
        private String urlPattern;

        @Expose
        @SerializedName("w")
        private Integer width;

        @Expose
        @SerializedName("h")
        private Integer height;

        public Integer getNum() {
            return num;
        }

        public String getContentType() { return contentType; }

        public String getUrlPattern() {
            return urlPattern;
        }

        public Integer getW(){ return width; }

        public Integer getH() { return height; }

    }

    /**
     * Groups media resources by kind; each getter returns null when that key is absent from the
     * JSON.
     */
    public class Media {

        @Expose
        @SerializedName("imageFrames")
        private EventMediaObject imageFrames;

        @Expose
        @SerializedName("video")
        private EventMediaObject video;

        @Expose
        @SerializedName("videoCdn")
        private EventMediaObject videoCdn;

        @Expose
        @SerializedName("videoCdnInfo")
        private EventMediaObject videoCdnInfo;

        @Expose
        @SerializedName("objectTrack")
        private EventMediaObject objectTrack;

        @Expose
        @SerializedName("download")
        private EventMediaObject download;

        @Expose
        @SerializedName("thumbnail")
        private EventMediaObject thumbnail;

        public EventMediaObject getImageFrames() {
            return imageFrames;
        }

        public EventMediaObject getVideo() {
            return video;
        }

        public EventMediaObject getVideoCdn() { return videoCdn; }

        public EventMediaObject getVideoCdnInfo() { return videoCdnInfo; }

        public EventMediaObject getObjectTrack() { return objectTrack; }

        public EventMediaObject getDownload() { return  download; }

        public EventMediaObject getThumbnail() { return  thumbnail; }

    }

}
