/*
 * Holds one motion history entry for display: device, event text, date, URL, picture total, read
 * state, count of read images and a thumbnail. getFormattedText derives a display label from a
 * timestamp inside the event text and caches it in m_formattedText.
 */
package com.renriza.db;

import android.graphics.Bitmap;

import java.util.GregorianCalendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DBMotionHistory {
    public String  m_devId;
    public String  m_dateStr;
    public String  m_eventStr;
    public String  m_urlStr;
    public String  m_formattedText;
    public int     m_total;
    public boolean m_isRead;
    public int     m_numOfReadImage;
    public Bitmap  m_thumbnailBitmap;

    public DBMotionHistory(){
    }

    /**
     * Finds the first yyyy-MM-dd_HH?mm?ss run in m_eventStr; the unescaped dots accept any
     * character between the time fields. It builds "HH:mm:ss - " plus Today when that date matches
     * the current date, otherwise MM/dd/yyyy from the matched digits. m_eventStr must be non-null.
     */
    public String getFormattedText(){
        if(m_formattedText==null) {
            String eventStr = m_eventStr;
            String patternStr = "(\\d{4})-(\\d{2})-(\\d{2})_(\\d{2}).(\\d{2}).(\\d{2})";
            Pattern pattern = Pattern.compile(patternStr);
            Matcher matcher = pattern.matcher(eventStr);
            if (matcher.find()) {
                String yrStr = matcher.group(1);
                String moStr = matcher.group(2);
                String dyStr = matcher.group(3);
                String hrStr = matcher.group(4);
                String miStr = matcher.group(5);
                String seStr = matcher.group(6);

                int y = Integer.parseInt(yrStr);
                int mo = Integer.parseInt(moStr);
                int d = Integer.parseInt(dyStr);
                int h = Integer.parseInt(hrStr);
                int mi = Integer.parseInt(miStr);
                int se = Integer.parseInt(seStr);

                // Subtracts one from the month because GregorianCalendar months start at zero.
                GregorianCalendar calendar = new GregorianCalendar(y, mo - 1, d, h, mi, se);
                GregorianCalendar curCal = new GregorianCalendar();
                m_formattedText = hrStr + ":" + miStr + ":" + seStr + " - ";
                if (calendar.get(calendar.YEAR) == curCal.get(curCal.YEAR) && calendar.get(calendar.MONTH) == curCal.get(curCal.MONTH) && calendar.get(calendar.DATE) == curCal.get(curCal.DATE))
                    m_formattedText = m_formattedText + "Today";
                else
                    m_formattedText = m_formattedText + moStr + "/" + dyStr + "/" + yrStr;
            }
        }

        // A match is cached, so a Today label stays after midnight. Without a match nothing is
        // cached, and the raw event text is returned on each call.
        return m_formattedText == null ? m_eventStr : m_formattedText;
    }
}
