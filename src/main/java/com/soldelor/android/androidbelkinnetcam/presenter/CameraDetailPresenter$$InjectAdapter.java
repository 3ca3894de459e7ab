/*
 * Builds CameraDetailPresenter instances for the Dagger 1 runtime. attach looks up the bus binding
 * by key, getDependencies reports it, and get passes it to the constructor. attach must run first,
 * since the field is null until then.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CameraDetailPresenter$$InjectAdapter extends Binding<CameraDetailPresenter> implements Provider<CameraDetailPresenter> {
  private Binding<Bus> bus;

  public CameraDetailPresenter$$InjectAdapter() {
    super("com.soldelor.android.androidbelkinnetcam.presenter.CameraDetailPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.CameraDetailPresenter", false, CameraDetailPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", CameraDetailPresenter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
  }

  @Override
  public CameraDetailPresenter get() {
    // No member-injection step follows, since this adapter injects only through the constructor.
    CameraDetailPresenter result = new CameraDetailPresenter(bus.get());
    return result;
  }
}
