/*
 * Renders calendar days so that only days with clips can be clicked. getView starts every cell
 * disabled and not activated, then enables it when its date is in the clip-day list, activates the
 * selected day and forwards clicks to the CalendarListener. setSelectedDay moves the highlight by
 * redrawing.
 */
package com.soldelor.android.androidbelkinnetcam.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.soldelor.android.androidbelkinnetcam.CalendarListener;
import com.soldelor.android.androidbelkinnetcam.model.NetCamDate;

import java.util.List;

public class DatePickerAdapter extends ArrayAdapter<NetCamDate> {

    private List<NetCamDate> mClipDays;
    private NetCamDate mSelectedDay;
    private CalendarListener mCalListener;

    public DatePickerAdapter(Context context, int resource, List<NetCamDate> days,
                             List<NetCamDate> clipDays, NetCamDate selectedDay, CalendarListener listener) {
        super(context, resource, days);
        mClipDays = clipDays;
        mSelectedDay = selectedDay;
        mCalListener = listener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        // default day to disabled
        view.setEnabled(false);
        view.setActivated(false);

        // Matching relies on NetCamDate.equals, and mSelectedDay must be non-null whenever a shown
        // day has clips, because equals is called on it.
        if (mClipDays.contains(getItem(position))) {
            if (mSelectedDay.equals(getItem(position))) {
                view.setActivated(true);
            }
            view.setEnabled(true);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCalListener.onDateSelected(getItem(position));
                }
            });
        }

        return view;
    }

    public void setSelectedDay(NetCamDate date) {
        mSelectedDay = date;
        // Redraws the visible cells so the old day loses its activated state and the new one gains
        // it.
        notifyDataSetChanged();
    }
}
