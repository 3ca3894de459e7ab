/*
 * Lets Dagger fill the presenter field of DeviceNameView. attach looks up the presenter binding
 * through the linker, getDependencies reports that binding so the graph can check it, and
 * injectMembers copies the resolved presenter into the view. attach has to run before
 * injectMembers, because the held binding is null until then.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.DeviceNamePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<DeviceNameView>} implementation which satisfies
 * the injection requirements of its fields.
 */
public final class DeviceNameView$$InjectAdapter extends Binding<DeviceNameView> implements MembersInjector<DeviceNameView> {
  private Binding<DeviceNamePresenter> mDeviceNamePresenter;

  public DeviceNameView$$InjectAdapter() {
    // It has no provide key, only a members key, and is not a singleton, so this binding fills
    // fields of existing views but never creates one.
    super(null, "members/com.soldelor.android.androidbelkinnetcam.view.DeviceNameView", false, DeviceNameView.class);
  }
  @Override
  public void attach(Linker linker) {
    mDeviceNamePresenter = (Binding<DeviceNamePresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.DeviceNamePresenter", DeviceNameView.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> dependentBindings) {
    dependentBindings.add(mDeviceNamePresenter);
  }
  @Override
  public void injectMembers(DeviceNameView object) {
    object.mDeviceNamePresenter = mDeviceNamePresenter.get();
  }
}
