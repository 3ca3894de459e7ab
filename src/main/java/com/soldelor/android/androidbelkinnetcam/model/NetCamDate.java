/*
 * Wraps a Date and turns it into display strings through shared static SimpleDateFormat patterns
 * in the default locale and time zone. Equality and hashing compare only the month-day-year
 * string, so two times on the same calendar day count as equal. A static helper formats a number
 * of seconds as minutes and seconds.
 */
package com.soldelor.android.androidbelkinnetcam.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class NetCamDate {
    private final static SimpleDateFormat dayFormatter = new SimpleDateFormat("d");
    private final static SimpleDateFormat dateFormatter = new SimpleDateFormat("EEE, MMMM dd");
    private final static SimpleDateFormat monthFormatter = new SimpleDateFormat("MMMM");
    private final static SimpleDateFormat monthDayYearFormatter = new SimpleDateFormat("MMMM dd, yyyy");
    private final static SimpleDateFormat timeOfDayFormatter = new SimpleDateFormat("h:mm a");
    private final static SimpleDateFormat twentyFourHourTimeOfDayFormatter = new SimpleDateFormat("HH:mm");

    private Date mDate;

    /**
     * Creates a new NetCamDate from a Date object
     */
    public NetCamDate(Date date) {
        mDate = date;
    }

    public String getFormattedDate() {
        return dateFormatter.format(mDate);
    }

    public String getMonthDayYear() {
        return monthDayYearFormatter.format(mDate);
    }

    public String getMonth() {
        return monthFormatter.format(mDate);
    }

    public String getTimeOfDay() {
        String timeOfDay = timeOfDayFormatter.format(mDate);
        // Lowercases the AM/PM marker, e.g. "3:05 PM" becomes "3:05 pm".
        return timeOfDay.toLowerCase();
    }

    public String getTwentyFourHourTimeOfDay() {
        return twentyFourHourTimeOfDayFormatter.format(mDate);
    }

    public Date getDate() {
        return mDate;
    }

    public int getNumberOfSecond() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDate);
        // Counts seconds from the start of the hour and drops the hour itself, e.g. 14:05:30 gives
        // 5*60+30 = 330.
        return calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND);
    }

    public int getHour() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(mDate);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public boolean before(NetCamDate date) {
        return mDate.before(date.getDate());
    }

    public boolean after(NetCamDate date) {
        return mDate.after(date.getDate());
    }

    public boolean equals(Object o) {
        // Equality is by calendar day only and matches hashCode, so these objects behave as
        // per-day keys in hash collections.
        NetCamDate date = (NetCamDate)o;
        return getMonthDayYear().equals(date.getMonthDayYear());
    }

    public int hashCode() {
        return getMonthDayYear().hashCode();
    }

    public String toString() {
        // Returns only the day of the month, e.g. "7", without padding.
        return dayFormatter.format(mDate);
    }

    /**
     * Formats a number of seconds into a time e.g. 90 seconds will be formatted 1:30
     */
    public static String getFormattedTime(int numSeconds) {
        int minutes = numSeconds / 60;
        // Minutes do not roll over into hours, e.g. 3725 seconds give 62 minutes and 5 seconds,
        // shown as "62:05".
        int seconds = numSeconds % 60;
        return String.format(timeFormat, minutes, seconds);
    }

    /**
     * Minutes have no padding and seconds are padded to two digits, e.g. 65 becomes "1:05".
     */
    private static final String timeFormat = "%01d:%02d";

}
