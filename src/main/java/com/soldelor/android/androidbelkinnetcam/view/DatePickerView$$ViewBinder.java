/*
 * Binds a DatePickerView to its inflated layout. bind fills six view fields by id and attaches
 * debounced click listeners: the current date text and the calendar icon both call
 * datePickerClicked, and the exit button calls exitButtonClicked. Any required id that is missing
 * makes bind fail, and the message names the field or method that needed it. unbind clears the
 * view fields.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

public class DatePickerView$$ViewBinder<T extends DatePickerView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The same view serves as a field and as a click target, so it is looked up once and used for
    // both.
    view = finder.findRequiredView(source, R.id.current_date, "field 'mCurrentDate' and method 'datePickerClicked'");
    target.mCurrentDate = finder.castView(view, R.id.current_date, "field 'mCurrentDate'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.datePickerClicked();
        }
      });
    // Gets its own listener instance, but it calls the same method as the date text, so either
    // view opens the calendar.
    view = finder.findRequiredView(source, R.id.calendar_icon, "field 'mCalendarIcon' and method 'datePickerClicked'");
    target.mCalendarIcon = finder.castView(view, R.id.calendar_icon, "field 'mCalendarIcon'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.datePickerClicked();
        }
      });
    view = finder.findRequiredView(source, R.id.month, "field 'mMonth'");
    target.mMonth = finder.castView(view, R.id.month, "field 'mMonth'");
    view = finder.findRequiredView(source, R.id.date_page, "field 'mDatePage'");
    target.mDatePage = finder.castView(view, R.id.date_page, "field 'mDatePage'");
    view = finder.findRequiredView(source, R.id.days_of_week, "field 'mDaysOfWeek'");
    target.mDaysOfWeek = finder.castView(view, R.id.days_of_week, "field 'mDaysOfWeek'");
    view = finder.findRequiredView(source, R.id.days, "field 'mDays'");
    target.mDays = finder.castView(view, R.id.days, "field 'mDays'");
    // The exit button is only given a click listener and is never stored in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.exit_button, "method 'exitButtonClicked'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.exitButtonClicked();
        }
      });
  }

  /**
   * Nulls the six stored views. The listeners set in bind are not removed.
   */
  @Override public void unbind(T target) {
    target.mCurrentDate = null;
    target.mCalendarIcon = null;
    target.mMonth = null;
    target.mDatePage = null;
    target.mDaysOfWeek = null;
    target.mDays = null;
  }
}
