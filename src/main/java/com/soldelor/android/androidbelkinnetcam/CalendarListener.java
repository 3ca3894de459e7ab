/*
 * Callback interface through which a selected NetCamDate is delivered.
 */
package com.soldelor.android.androidbelkinnetcam;

import com.soldelor.android.androidbelkinnetcam.model.NetCamDate;

public interface CalendarListener {

    void onDateSelected(NetCamDate date);
}
