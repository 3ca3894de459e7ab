package com.renriza.mobilesdk;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * ISO 8601 date-times as the server writes them. format always gives UTC to the second, for
 * example "2015-03-01T12:30:00Z". parse accepts that form, with or without fractional seconds
 * and with "Z" or a "+hh:mm", "+hhmm" or "+hh" offset.
 */
public class ISO8601DateFormat {

    private static final String FORMAT = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private ISO8601DateFormat() {
    }

    public static String format(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat(FORMAT, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }

    /**
     * @return the date, or null when text is null or not an ISO 8601 date-time
     */
    public static Date parse(String text) {
        if (text == null) return null;
        String s = text.trim();
        if (s.length() < 19 || s.charAt(10) != 'T') return null;

        // date and time to the second
        String main = s.substring(0, 19);
        int i = 19;

        // fractional seconds, kept to milliseconds
        int millis = 0;
        if (i < s.length() && s.charAt(i) == '.') {
            int start = ++i;
            while (i < s.length() && Character.isDigit(s.charAt(i))) i++;
            String frac = (s.substring(start, i) + "000").substring(0, 3);
            millis = Integer.parseInt(frac);
        }

        // zone as RFC 822 (+hhmm) for SimpleDateFormat's Z
        String zone = s.substring(i);
        if (zone.equals("Z") || zone.length() == 0) {
            zone = "+0000";
        } else {
            zone = zone.replace(":", "");
            if (zone.length() == 3) zone += "00";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.US);
        sdf.setLenient(false);
        String full = main + zone;
        ParsePosition pos = new ParsePosition(0);
        Date date = sdf.parse(full, pos);
        if (date == null || pos.getIndex() != full.length()) return null;
        return new Date(date.getTime() + millis);
    }
}
