/*
 * Dagger 1 binding for DatePickerPresenter with no dependencies: get() calls the no-argument
 * constructor, so each request gets a new presenter, which still needs attachView.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A graph adapter for {@link com.soldelor.android.androidbelkinnetcam.presenter.DatePickerPresenter}.
 */
public final class DatePickerPresenter$$InjectAdapter extends Binding<DatePickerPresenter>
        implements Provider<DatePickerPresenter> {
  public DatePickerPresenter$$InjectAdapter() {
    // The false flag means the binding is not a singleton.
    super("com.soldelor.android.androidbelkinnetcam.presenter.DatePickerPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.DatePickerPresenter", false, DatePickerPresenter.class);
  }

  @Override
  public DatePickerPresenter get() {
    return new DatePickerPresenter();
  }

}
