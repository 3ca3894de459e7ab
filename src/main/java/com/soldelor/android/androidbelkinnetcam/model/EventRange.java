/*
 * Builds a one-hour window that starts at the given hour on the calendar day of the event, in the
 * default time zone.
 */
package com.soldelor.android.androidbelkinnetcam.model;

import java.util.Calendar;
import java.util.Date;

public class EventRange {
    private Date mStartTime;
    private Date mEndTime;

    public EventRange(Date eventTime, int hour) {
        setRange(eventTime, hour);
    }

    private void setRange(Date eventTime, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(eventTime);
        // Truncates to the whole hour, e.g. an event at 14:37:12 with hour 9 gives 09:00:00 that
        // day and an end of 10:00; hour 23 ends at 00:00 the next day.
        calendar.set(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), hour, 0, 0);
        // set(year, month, date, hour, minute, second) leaves milliseconds untouched, so they are
        // cleared separately.
        calendar.set(Calendar.MILLISECOND, 0);
        mStartTime = calendar.getTime();
        calendar.add(Calendar.HOUR_OF_DAY, 1);
        mEndTime = calendar.getTime();
    }

    public Date getStartTime() {
        return mStartTime;
    }

    public Date getEndTime() {
        return mEndTime;
    }
}
