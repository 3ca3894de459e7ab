/*
 * Gives a DatePickerView its DatePickerPresenter through Dagger. attach looks the presenter
 * binding up in the linker, getDependencies declares it as needed for members injection, and
 * injectMembers sets the view's field from it.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.DatePickerPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DatePickerView$$InjectAdapter extends Binding<DatePickerView> implements MembersInjector<DatePickerView> {
  private Binding<DatePickerPresenter> mDatePickerPresenter;

  public DatePickerView$$InjectAdapter() {
    // Registered under a members-only key with no provide key, and not as a singleton, because it
    // fills fields of a view created elsewhere.
    super(null, "members/com.soldelor.android.androidbelkinnetcam.view.DatePickerView", false, DatePickerView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mDatePickerPresenter = (Binding<DatePickerPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.DatePickerPresenter", DatePickerView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mDatePickerPresenter);
  }

  @Override
  public void injectMembers(DatePickerView object) {
    // Depends on attach having run, which is where the binding is resolved.
    object.mDatePickerPresenter = mDatePickerPresenter.get();
  }

}
