/*
 * Fills the HourPickerPresenter field of an HourPickerView through Dagger's runtime linker: attach
 * requests the presenter binding by class name, getDependencies declares it for members injection,
 * and injectMembers sets the view's field from it.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.HourPickerPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class HourPickerView$$InjectAdapter extends Binding<HourPickerView> implements MembersInjector<HourPickerView> {
  private Binding<HourPickerPresenter> mPresenter;

  public HourPickerView$$InjectAdapter() {
    super(null, "members/com.soldelor.android.androidbelkinnetcam.view.HourPickerView", false, com.soldelor.android.androidbelkinnetcam.view.HourPickerView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPresenter = (Binding<HourPickerPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.HourPickerPresenter", com.soldelor.android.androidbelkinnetcam.view.HourPickerView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }

  @Override
  public void injectMembers(com.soldelor.android.androidbelkinnetcam.view.HourPickerView object) {
    // Each call stores whatever the presenter binding returns; whether views share one presenter
    // depends on that binding.
    object.mPresenter = mPresenter.get();
  }
}
