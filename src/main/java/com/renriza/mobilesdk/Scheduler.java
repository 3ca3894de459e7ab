/*
 * Holds one scheduler record as read from and written to JSON by Gson, with enums whose serialized
 * names match the wire strings. Each setter stores a new value only when it differs and then
 * raises the modified flag, so a caller can tell whether anything changed. Times are strings in
 * HH:mm or HH:mm:ss form, turned into seconds of the day by parseTimeToSeconds and back by
 * formatSeconds. When endType is null the end time is not stored: getEndTime derives it from
 * startTime plus duration and setEndTime turns it back into a duration, so startTime must be set
 * before an end time can be given.
 */
package com.renriza.mobilesdk;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

/**
 * {@link Scheduler} is to generically represent a scheduler that were retrieved or created by the {@link SchedulersManager} class.
 *
 */
@KeepAtRuntime
public class Scheduler implements Cloneable {

    /**
     * A valid scheduler type falls in {@link Type} value
     */
    public enum Type {
        /**
         * Each constant's serialized name and its getValue string are the same text, so a value
         * read from JSON and one built by hand agree.
         */
        @SerializedName("action") ACTION ("action"),
        @SerializedName("filter") FILTER ("filter");

        private String value;

        Type(String val) { this.value = val; }
        public String getValue() { return value; }
    }

    /** Valid Function falls in {@link Function} value */
    public enum Function {
        @SerializedName("cam/motion") CAM_MOTION ("cam/motion"),
        @SerializedName("feed/motion") FEED_MOTION ("feed/motion"),
        @SerializedName("feed/notification") FEED_NOTIFICATION ("feed/notification");

        private String value;

        Function(String val) { this.value = val; }
        public String getValue() { return value; }
    }

    /** Valid StartType falls in {@link StartType} value */
    public enum StartType {
        @SerializedName("time") TIME ("time"), // a fixed time
        @SerializedName("occasion") OCCASION ("occasion"); // time tied to occasion (e.g. sunset)

        private String value;

        StartType(String val) { this.value = val; }
        public String getValue() { return value; }
    }

    /** Valid EndType falls in {@link EndType} value */
    public enum EndType {
        @SerializedName("time") TIME ("time"),
        @SerializedName("occasion") OCCASION ("occasion"),
        @SerializedName("duration") DURATION ("duration");

        private String value;

        EndType(String val) { this.value = val; }
        public String getValue() { return value; }
    }

    /**
     * Sun events a start can be tied to when startType is OCCASION.
     */
    public enum StartOccasion {
        @SerializedName("sunrise") SUNRISE ("sunrise"),
        @SerializedName("sunset") SUNSET ("sunset");

        private String value;

        StartOccasion(String val) { this.value = val; }
        public String getValue() { return value; }
    }

    /**
     * Same values as StartOccasion, kept as a separate type for the end side.
     */
    public enum EndOccasion {
        @SerializedName("sunrise") SUNRISE ("sunrise"),
        @SerializedName("sunset") SUNSET ("sunset");

        private String value;

        EndOccasion(String val) { this.value = val; }
        public String getValue() { return value; }
    }

    /** Valid Status falls in Status value */
    public enum Status {
        @SerializedName("A") ACTIVE ("A"),
        @SerializedName("I") INACTIVE ("I"),
        @SerializedName("S") SINGLE_RUN ("S");

        private String value;

        Status(String val) { this.value = val; }
        public String getValue() { return value; }
    }

    /** A unique id for this scheduler. */
    @Expose
    @SerializedName("id")
    private String schedulerId;

    /** The id of the device this scheduler belongs to */
    @Expose
    @SerializedName("deviceId")
    private String deviceId;

    /** A valid scheduler type falls in Type value */
    @Expose
    @SerializedName("type")
    private Type type;

    /** Valid Function falls in Function value */
    @Expose
    @SerializedName("function")
    private Function function;

    /** Valid StartType falls in StartType value */
    @Expose
    @SerializedName("startType")
    private StartType startType;

    /** When null, the end time is calculated from the duration */
    @Expose
    @SerializedName("endType")
    private EndType endType;

    /** HH:mm:ss */
    @Expose
    @SerializedName("startTime")
    private String startTime;

    /** HH:mm:ss */
    @Expose
    @SerializedName("endTime")
    private String endTime;

    /** Valid StartOccasion falls in {@link Scheduler.StartOccasion} value*/
    @Expose
    @SerializedName("startOccasion")
    private StartOccasion startOccasion;

    /** Valid integer value, like -30. Can be null. */
    @Expose
    @SerializedName("startOffsetSec")
    private Integer startOffsetSec;

    /** Valid EndOccasion falls in {@link Scheduler.EndOccasion} value*/
    @Expose
    @SerializedName("endOccasion")
    private EndOccasion endOccasion;

    /** Valid integer value, like -30. Can be null. */
    @Expose
    @SerializedName("endOffsetSec")
    private Integer endOffsetSec;

    /// valid number HH:mm:ss
    @Expose
    @SerializedName("duration")
    private String duration;

    /** Valid Status falls in Status value */
    @Expose
    @SerializedName("status")
    private Status status;

    /**
     * Day-of-week flags stay null when the JSON omits them; the getters read null as false and the
     * setters treat null as differing from any value.
     */
    @Expose
    @SerializedName("mo")
    private Boolean mondayScheduled;

    @Expose
    @SerializedName("tu")
    private Boolean tuesdayScheduled;

    @Expose
    @SerializedName("we")
    private Boolean wednesdayScheduled;

    @Expose
    @SerializedName("th")
    private Boolean thursdayScheduled;

    @Expose
    @SerializedName("fr")
    private Boolean fridayScheduled;

    @Expose
    @SerializedName("sa")
    private Boolean saturdayScheduled;

    @Expose
    @SerializedName("su")
    private Boolean sundayScheduled;

    /**
     * Read from JSON only; no setter exists in this class, and clone shares the same Date object
     * with the copy.
     */
    @Expose
    @SerializedName("lastModTime")
    private Date lastModifiedTime;

    /** Flag for modified state */
    private boolean modified = false;

    /**
     * Object.clone copies every field by reference, so the copy shares the lastModifiedTime Date;
     * enums, strings and boxed numbers are immutable, and the modified flag is copied as it
     * stands.
     */
    @Override
    public Scheduler clone() {
        try {
            return (Scheduler) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            return null;
        }
    }

    public boolean isOfType(Type type) {
        return this.type == type;
    }

    public boolean isForFunction(Function function) {
        return this.function == function;
    }

    /**
     * Only INACTIVE counts as not active, so a null status and SINGLE_RUN both report true.
     */
    public boolean isActive() {
        return status != Status.INACTIVE;
    }

    public String getId() {
        return schedulerId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        // A null id is ignored rather than stored, unlike most other setters here.
        if (deviceId != null && !deviceId.equals(this.deviceId)) {
            this.deviceId = deviceId;
            this.modified = true;
        }
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        if (this.type != type) {
            this.type = type;
            this.modified = true;
        }
    }

    public Function getFunction() {
        return function;
    }

    public void setFunction(Function function) {
        if (this.function != function) {
            this.function = function;
            this.modified = true;
        }
    }

    public StartType getStartType() {
        return startType;
    }

    public void setStartType(StartType startType) {
        if (this.startType != startType) {
            this.startType = startType;
            this.modified = true;
        }
    }

    public EndType getEndType() {
        return endType;
    }

    public void setEndType(EndType endType) {
        if (this.endType != endType) {
            this.endType = endType;
            this.modified = true;
        }
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        // A null start time always counts as a change and marks the record modified, even when it
        // was already null.
        if (startTime == null || !startTime.equals(this.startTime)) {
            this.startTime = startTime;
            this.modified = true;
        }
    }

    public String getEndTime() {
        // With endType null, the end is start plus duration wrapped to one day; for example start
        // 22:30:00 and duration 03:00:00 give 81000 + 10800 = 91800, and 91800 mod 86400 = 5400,
        // formatted as 01:30:00.
        if (endType == null) {
            // whenever end type is null, "end time" is based on duration.
            long duration = getDurationSeconds();
            long startSec = parseTimeToSeconds(startTime);
            // Either value is -1 when its string is missing or unparseable, and then no end time
            // can be derived.
            if (duration >= 0 && startSec >= 0) {
                long endSec = (startSec + duration) % (24*3600);
                return formatSeconds(endSec);
            } else {
                return null;
            }
        }
        // endTime is only used when an end type is set
        return endTime;
    }

    public void setEndTime(String endTime) {
        if (endType == null) {
            // Without a parseable start there is nothing to measure a duration from, so the call
            // is dropped and nothing changes.
            if (startTime == null || parseTimeToSeconds(startTime) < 0) {
                return;
            }
            // we have a valid start-time, so the end time is stored as a duration.
            if (endTime == null || !endTime.equals(getEndTime())) {
                // secondsUntil gives the gap from start to the new end; a null or unparseable end
                // gives -1, which updateDuration ignores.
                long secondsUntil = secondsUntil(endTime);
                updateDuration(secondsUntil);
                this.modified = true;
            }
        } else {
            // With an end type set, the string is stored as given with no format check.
            if (endTime == null || !endTime.equals(this.endTime)) {
                this.endTime = endTime;
                this.modified = true;
            }
        }
    }

    public StartOccasion getStartOccasion() {
        return startOccasion;
    }

    public void setStartOccasion(StartOccasion startOccasion) {
        if (this.startOccasion != startOccasion) {
            this.startOccasion = startOccasion;
            this.modified = true;
        }
    }

    public Integer getStartOffsetSec() {
        return this.startOffsetSec;
    }

    public void setStartOffsetSec(Integer startOffsetSec) {
        // Objects.equals handles null on either side, since the offsets are boxed and may be
        // absent.
        if (!Objects.equals(this.startOffsetSec, startOffsetSec)) {
            this.startOffsetSec = startOffsetSec;
            this.modified = true;
        }
    }

    public EndOccasion getEndOccasion() {
        return endOccasion;
    }

    public void setEndOccasion(EndOccasion endOccasion) {
        if (this.endOccasion != endOccasion) {
            this.endOccasion = endOccasion;
            this.modified = true;
        }
    }

    public Integer getEndOffsetSec() {
        return this.endOffsetSec;
    }

    public void setEndOffsetSec(Integer endOffsetSec) {
        if (!Objects.equals(this.endOffsetSec, endOffsetSec)) {
            this.endOffsetSec = endOffsetSec;
            this.modified = true;
        }
    }

    /**
     * Returns -1 when duration is null or not in HH:mm or HH:mm:ss form.
     */
    public long getDurationSeconds() {
        return parseTimeToSeconds(duration);
    }

    private void updateDuration(long numSeconds) {
        // Zero and negative spans, including the -1 error value from secondsUntil, leave the
        // stored duration untouched.
        if (numSeconds <= 0) {
            return;
        }
        // formatSeconds returns null only for negative input, which the check above already rules
        // out.
        String duration = formatSeconds(numSeconds);
        if (duration != null && !duration.equals(this.duration)) {
            this.duration = duration;
            this.modified = true;
        }
    }

    /**
     * Sets the duration field. Invalid duration strings are ignored.
     *
     * @param durationString a string like "03:30:00"
     */
    public void setDuration(String durationString) {
        // parseTimeToSeconds returns -1 for null, so the equals call after it never runs on a null
        // string.
        if (parseTimeToSeconds(durationString) >= 0 && !durationString.equals(this.duration)) {
            this.duration = durationString;
            this.modified = true;
        }
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Scheduler.Status status) {
        if (this.status != status) {
            this.status = status;
            this.modified = true;
        }
    }

    public boolean isMondayScheduled() {
        return mondayScheduled == null ? false : mondayScheduled;
    }

    public void setMondayScheduled(boolean scheduled) {
        // The first call on an absent flag always marks the record modified, even when it sets
        // false.
        if (mondayScheduled == null || mondayScheduled != scheduled) {
            mondayScheduled = scheduled;
            this.modified = true;
        }
    }

    public boolean isTuesdayScheduled() {
        return tuesdayScheduled == null ? false : tuesdayScheduled;
    }

    public void setTuesdayScheduled(boolean scheduled) {
        if (tuesdayScheduled == null || tuesdayScheduled != scheduled) {
            tuesdayScheduled = scheduled;
            this.modified = true;
        }
    }

    public boolean isWednesdayScheduled() {
        return wednesdayScheduled == null ? false : wednesdayScheduled;
    }

    public void setWednesdayScheduled(boolean scheduled) {
        if (wednesdayScheduled == null || wednesdayScheduled != scheduled) {
            wednesdayScheduled = scheduled;
            this.modified = true;
        }
    }

    public boolean isThursdayScheduled() {
        return thursdayScheduled == null ? false : thursdayScheduled;
    }

    public void setThursdayScheduled(boolean scheduled) {
        if (thursdayScheduled == null || thursdayScheduled != scheduled) {
            thursdayScheduled = scheduled;
            this.modified = true;
        }
    }

    public boolean isFridayScheduled() {
        return fridayScheduled == null ? false : fridayScheduled;
    }

    public void setFridayScheduled(boolean scheduled) {
        if (fridayScheduled == null || fridayScheduled != scheduled) {
            fridayScheduled = scheduled;
            this.modified = true;
        }
    }

    public boolean isSaturdayScheduled() {
        return saturdayScheduled == null ? false : saturdayScheduled;
    }

    public void setSaturdayScheduled(boolean scheduled) {
        if (saturdayScheduled == null || saturdayScheduled != scheduled) {
            saturdayScheduled = scheduled;
            this.modified = true;
        }
    }

    public boolean isSundayScheduled() {
        return sundayScheduled == null ? false : sundayScheduled;
    }

    public void setSundayScheduled(boolean scheduled) {
        if (sundayScheduled == null || sundayScheduled != scheduled) {
            sundayScheduled = scheduled;
            this.modified = true;
        }
    }

    public Date getLastModTime() {
        return this.lastModifiedTime;
    }

    private long secondsUntil(String end) {
        // Returns -1 when either time is missing or unparseable, the same error value the callers
        // test for.
        if (startTime == null || end == null) {
            return -1; 
        }
        long startSec = parseTimeToSeconds(startTime);
        long endSec = parseTimeToSeconds(end);
        if (startSec < 0 || endSec < 0) {
            return -1;
        }
        // If end is not after start the span wraps past midnight: start 22:00 and end 01:00 give
        // 3600 - 79200 + 86400 = 10800 seconds, and equal times give a full 86400.
        return endSec > startSec ? endSec - startSec : endSec - startSec + (24 * 3600); 
    }

    /** Can accept a string like "now" for time. */
    private long parseTimeToSeconds(String timeString) {
        long result;
        // For now, epoch seconds modulo one day give the current time of day in UTC, not in the
        // device's zone.
        if ("now".equals(timeString)) {
            result = System.currentTimeMillis() / 1000 % (24 * 3600); 
        } else {
            // splitTimeParts returns null for null input too, so an absent time also yields -1.
            int[] parts = splitTimeParts(timeString);
            if (parts == null) return -1;
            
            int hour = parts[0];
            int min = parts[1];

            // Hour and minute parts are not range-checked, so 7:75 yields 7*3600 + 75*60 = 29700.
            result = 3600 * hour + 60 * min; 
            // A third part adds seconds; with two parts the seconds are taken as zero.
            if (parts.length == 3) {
                result += parts[2];
            }
        }

        return result;
    }

    private String formatSeconds(long totalSeconds) {
        if (totalSeconds < 0) {
            return null;
        }
        // The pattern covers only minutes and seconds, read in UTC from a Date that many
        // milliseconds after the epoch so no zone offset creeps in; hours are computed separately
        // so spans of a day or more are not cut.
        SimpleDateFormat formatter = new SimpleDateFormat(":mm:ss", Locale.getDefault());
        formatter.setTimeZone(TimeZone.getTimeZone("UTC")); 
        Date date = new Date(totalSeconds * 1000);
        long hours = totalSeconds / 3600;
        // For example 5400 gives 01 here and :30:00 from the formatter, so 01:30:00; 90000 gives
        // 25:00:00.
        String hourString = String.format("%02d", hours); 
        return hourString + formatter.format(date);
    }

    /** 
    * Splits "13:20" (or "hh:mm:ss" variant) into individual parts. 
    * @return an array with 2 or 3 integer components, or NULL if the string is null, has a wrong number of parts or a part is not an integer
    */
    private int[] splitTimeParts(String timeString) {
        if (timeString != null) {
            try {
                // Fewer than two or more than three colon-separated parts is rejected;
                // Integer.parseInt then rejects non-numeric parts, and that exception returns null
                // through the catch.
                String[] timeParts = timeString.split(":"); 
                if (timeParts == null || timeParts.length < 2 || timeParts.length > 3) {
                    return null;
                }

                int[] result = new int[timeParts.length]; 
                for (int i = 0; i < timeParts.length; i++) {
                    result[i] = Integer.parseInt(timeParts[i]); 
                }
                return result;
            } catch (Exception e) {}
        }

        return null;
    }
}
