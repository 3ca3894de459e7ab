/*
 * Lets Dagger fill the presenter field of DeviceStatusViewWrapper. attach looks up the presenter
 * binding by its key through the linker, getDependencies reports it so the graph can be checked,
 * and injectMembers copies the resolved presenter into the wrapper. attach must have run before
 * injectMembers, because the held binding is null until then.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.DeviceStatusViewWrapperPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binding<DeviceStatusViewWrapper>} implementation which satisfies
 * the injection requirements of its fields.
 */
public final class DeviceStatusViewWrapper$$InjectAdapter extends Binding<DeviceStatusViewWrapper> implements MembersInjector<DeviceStatusViewWrapper> {
  private Binding<DeviceStatusViewWrapperPresenter> mPresenter;

  public DeviceStatusViewWrapper$$InjectAdapter() {
    // It has a members key, no provide key and no singleton flag, so this binding only fills
    // fields of wrappers that already exist.
    super(null, "members/com.soldelor.android.androidbelkinnetcam.view.DeviceStatusViewWrapper", false, DeviceStatusViewWrapper.class);
  }
  @Override
  public void attach(Linker linker) {
    mPresenter = (Binding<DeviceStatusViewWrapperPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.DeviceStatusViewWrapperPresenter", DeviceStatusViewWrapper.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> dependentBindings) {
    dependentBindings.add(mPresenter);
  }
  @Override
  public void injectMembers(DeviceStatusViewWrapper object) {
    object.mPresenter = mPresenter.get();
  }
}
