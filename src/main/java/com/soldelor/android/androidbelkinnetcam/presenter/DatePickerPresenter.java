/*
 * Runs a three-week date picker. attachView stores the view, toolbar and gallery listener and
 * builds the day grid at once, so the view must already be able to give its context. generateDays
 * fills the day lists and selects today, and an adapter over those lists calls back into
 * onDateSelected. That callback updates the label, closes the calendar with the toolbar restored,
 * and tells the listener the date changed, whereas setCurrentDay changes only the selection.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.CalendarListener;
import com.soldelor.android.androidbelkinnetcam.GalleryUpdateListener;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.ToolbarController;
import com.soldelor.android.androidbelkinnetcam.adapter.DatePickerAdapter;
import com.soldelor.android.androidbelkinnetcam.model.NetCamDate;
import com.soldelor.android.androidbelkinnetcam.view.DatePickerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class DatePickerPresenter implements CalendarListener {

    private DatePickerView mView;
    private ToolbarController mToolbar;
    private GalleryUpdateListener mUpdateListener;
    private NetCamDate mSelectedDay;
    private List<NetCamDate> mDays;
    private List<NetCamDate> mDaysWithClips;

    private DatePickerAdapter mDatePickerAdapter;

    @Inject
    public DatePickerPresenter() {

    }

    public void attachView(DatePickerView view, ToolbarController toolbar, GalleryUpdateListener listener) {
        mView = view;
        mToolbar = toolbar;
        mUpdateListener = listener;

        initializeUI();
    }

    public void detachView() {
        mView = null;
        mToolbar = null;
        mDays = null;
        mDaysWithClips = null;
    }

    public void openCalendar() {
        if(mToolbar != null) {
            mToolbar.hideToolbar();
        }

        mView.showCalendar();
    }

    public void closeCalendar() {
        if(mToolbar != null) {
            mToolbar.showToolbar();
        }

        mView.hideCalendar();
    }

    @Override
    public void onDateSelected(NetCamDate date) {
        updateDateUI(date);
        closeCalendar();
        mDatePickerAdapter.setSelectedDay(date);
        mUpdateListener.selectedDateChanged();
    }

    /**
     * Valid only after attachView, since mSelectedDay is first set while the grid is built.
     */
    public Date getCurrentDay() {
        return mSelectedDay.getDate();
    }

    public void setCurrentDay(NetCamDate date) {
        updateDateUI(date);
        mDatePickerAdapter.setSelectedDay(date);
    }

    private void initializeUI() {
        generateDays();
        mView.setMonth(mSelectedDay.getMonth());
        mDatePickerAdapter = new DatePickerAdapter(mView.getContext(), R.layout.view_calendar_day, mDays, mDaysWithClips, mSelectedDay, this);
        mView.setDateAdapter(mDatePickerAdapter);
    }

    private void generateDays() {
        mDays = new ArrayList<NetCamDate>(21);
        mDaysWithClips = new ArrayList<NetCamDate>(14);

        Calendar calendar = Calendar.getInstance();
        NetCamDate today = new NetCamDate(calendar.getTime());

        // DAY_OF_WEEK runs from Sunday (1) to Saturday (7), so this counts the days left until
        // Saturday.
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        int daysUntilEndOfWeek = 7 - dayOfWeek;

        calendar.add(Calendar.DAY_OF_MONTH, daysUntilEndOfWeek);
        NetCamDate endOfWeek = new NetCamDate(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, -(daysUntilEndOfWeek));


        calendar.add(Calendar.DAY_OF_MONTH, -13);
        NetCamDate startOfRange = new NetCamDate(calendar.getTime());
        // After moving back 13 days and then dayOfWeek more, the calendar sits on the Sunday two
        // weeks before this week's Sunday. On a Wednesday (4) that is today minus 17.
        calendar.add(Calendar.DAY_OF_MONTH, -(7 - daysUntilEndOfWeek));
        NetCamDate endOfRange = new NetCamDate(calendar.getTime());

        // Walks from that Sunday through this week's Saturday inclusive: (7 - dow) - (-13 - dow) +
        // 1 = 21 days, three full weeks.
        while(calendar.getTime().before(endOfWeek.getDate()) ||
                calendar.getTime().equals(endOfWeek.getDate())) {
            NetCamDate day = new NetCamDate(calendar.getTime());

            mDays.add(day);
            // Only days from thirteen days back through today go into the clip list, so later days
            // of this week appear in the grid but not in it.
            if (!day.before(startOfRange) &&
                !day.after(today))
            {
                mDaysWithClips.add(day);
            }
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }

        updateDateUI(today);
    }

    private void updateDateUI(NetCamDate date) {
        mSelectedDay = date;
        mView.setCurrentDate(mSelectedDay.getFormattedDate());
    }
}
