/*
 * Holds one stored image row's device, event, file, read flag and bitmap.
 */
package com.renriza.db;

import android.graphics.Bitmap;

public class DBMotionEvent {
    public String  m_devId;
    public String  m_eventStr;
    public boolean m_isRead;
    public String  m_fileStr;
    public Bitmap  m_bitmap;
}
