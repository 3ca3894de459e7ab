/*
 * A date picker that switches between a collapsed row, made of the current date text and a
 * calendar icon, and an expanded calendar page. A tap on the date or the icon calls the injected
 * presenter's openCalendar, and the exit button calls closeCalendar. showCalendar and hideCalendar
 * swap visibility between the row and the page. The setters fill the date text, the month label
 * and the day grid.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.adapter.DatePickerAdapter;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.DatePickerPresenter;

import javax.inject.Inject;

public class DatePickerView extends RelativeLayout {

    @Inject DatePickerPresenter mDatePickerPresenter;

    @Bind(R.id.current_date) TextView mCurrentDate;
    @Bind(R.id.calendar_icon) ImageView mCalendarIcon;
    @Bind(R.id.month) TextView mMonth;
    @Bind(R.id.date_page) RelativeLayout mDatePage;
    @Bind(R.id.days_of_week) GridView mDaysOfWeek;
    @Bind(R.id.days) GridView mDays;

    public DatePickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DatePickerView(Context context) {
        super(context);
        init();
    }

    @OnClick({R.id.current_date, R.id.calendar_icon})
    public void datePickerClicked() {
        mDatePickerPresenter.openCalendar();
    }

    @OnClick(R.id.exit_button)
    public void exitButtonClicked() {
        mDatePickerPresenter.closeCalendar();
    }

    /**
     * GONE rather than INVISIBLE, so hidden views take no space. hideCalendar restores exactly the
     * opposite state.
     */
    public void showCalendar() {
        mCurrentDate.setVisibility(GONE);
        mCalendarIcon.setVisibility(GONE);
        mDatePage.setVisibility(VISIBLE);
    }

    public void hideCalendar() {
        mCurrentDate.setVisibility(VISIBLE);
        mCalendarIcon.setVisibility(VISIBLE);
        mDatePage.setVisibility(GONE);
    }

    public void setCurrentDate(String currentDate) {
        mCurrentDate.setText(currentDate);
    }

    public void setMonth(String month) {
        mMonth.setText(month);
    }

    /**
     * Only the day grid takes an adapter from outside. The weekday header is filled once in init.
     */
    public void setDateAdapter(DatePickerAdapter adapter) {
        mDays.setAdapter(adapter);
    }

    /**
     * The presenter is injected before binding because the bound click handlers call it directly.
     */
    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        inflate(getContext(), R.layout.view_date_picker, this);
        ButterKnife.bind(this);

        // Weekday names come from a string array resource, and each one becomes a single cell in
        // the days-of-week grid.
        String[] daysOfTheWeek = getContext().getResources().getStringArray(R.array.days_of_week);
        ArrayAdapter<String> daysOfWeekAdapter = new ArrayAdapter<>(getContext(),
                R.layout.text_days_of_week, daysOfTheWeek);
        mDaysOfWeek.setAdapter(daysOfWeekAdapter);
    }
}
