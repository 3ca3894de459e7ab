/*
 * Identifies one event-list query by device alias, before-event id, date range and limit, with
 * value equality so that equal queries share a cache slot. Every field except the device alias may
 * be null; equals and hashCode dereference the alias directly. The key also decides whether
 * results for the query are volatile, based on how recent the end date is.
 */
package com.soldelor.android.androidbelkinnetcam;

import java.util.Date;

public class EventCacheKey {

    private String mDeviceAlias;
    private String mBeforeEventId;
    private Date mStartDate;
    private Date mEndDate;
    private int mLimit;

    public EventCacheKey(String deviceAlias, String beforeEventId, Date startDate, Date endDate,
            int limit) {
        mDeviceAlias = deviceAlias;
        mBeforeEventId = beforeEventId;
        mStartDate = startDate;
        mEndDate = endDate;
        mLimit = limit;
    }

    /**
     * True when there is no end date or the end date is within the last hour or later. Example: an
     * end date two hours ago gives false, so the cache keeps that result without expiry.
     */
    public boolean isEntryLikelyToChange() {
        long oneHourAgo = System.currentTimeMillis() - (60 * 60 * 1000);
        boolean isEndTimeRecent = mEndDate == null || mEndDate.getTime() >= oneHourAgo;
        return isEndTimeRecent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if ((o == null) || (getClass() != o.getClass())) {
            return false;
        }

        EventCacheKey that = (EventCacheKey) o;

        return mLimit == that.mLimit &&
                mDeviceAlias.equals(that.mDeviceAlias)
                && equals(mBeforeEventId, that.mBeforeEventId)
                && equals(mStartDate, that.mStartDate)
                && equals(mEndDate, that.mEndDate);
    }

    /**
     * Null-tolerant equality in which two nulls are equal.
     */
    private boolean equals(Object o1, Object o2) {
        if (o1 == null) {
            return o2 == null;
        } else {
            return o1.equals(o2);
        }
    }

    /**
     * Combines the same five fields as equals, multiplying by 31 at each step, so equal keys land
     * in the same bucket.
     */
    @Override
    public int hashCode() {
        int result = mDeviceAlias.hashCode();
        result = 31 * result + hashCode(mBeforeEventId);
        result = 31 * result + hashCode(mStartDate);
        result = 31 * result + hashCode(mEndDate);
        result = 31 * result + mLimit;

        return result;
    }

    private int hashCode(Object o) {
        return (o != null) ? o.hashCode() : 0;
    }

    private String toString(Object o) {
        if (o == null) {
            return "null";
        } else {
            return o.toString();
        }
    }

    @Override
    public String toString() {
        String attributesDescription = String.format(
                "{ deviceAlias: %s, beforeEventId: %s, startDate: %s, endDate %s, limit: %d }",
                mDeviceAlias, mBeforeEventId, toString(mStartDate), toString(mEndDate), mLimit);

        return String.format("%s: %s", getClass().getSimpleName(), attributesDescription);
    }

}
