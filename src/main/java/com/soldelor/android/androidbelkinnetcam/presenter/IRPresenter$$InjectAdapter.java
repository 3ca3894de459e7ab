/*
 * Builds IRPresenter objects for Dagger's linker. attach resolves the bus and
 * device-update-manager bindings by key. getDependencies lists them so they are linked first, and
 * get calls the constructor with their values. get relies on attach having filled both fields.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding adapter for {@link IRPresenter}
 * Class that tells us how objects of this class are created
 */
public final class IRPresenter$$InjectAdapter extends Binding<IRPresenter> implements Provider<IRPresenter> {
  private Binding<Bus> bus;
  private Binding<DeviceUpdateManager> updateManager;

  public IRPresenter$$InjectAdapter() {
    // false marks the binding as not a singleton, so each get yields a new presenter.
    super("com.soldelor.android.androidbelkinnetcam.presenter.IRPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.IRPresenter", false, IRPresenter.class);
  }

  //////////////////////////////////////////////////////////////////////
  // Public Methods
  //////////////////////////////////////////////////////////////////////
  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", IRPresenter.class, getClass().getClassLoader());
    // The joined literals spell DeviceUpdateManager's full class name, which the linker resolves.
    updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android"
            + ".androidbelkinnetcam" + "" + "" + ".DeviceUpdateManager", IRPresenter.class,
            getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // No member-injection bindings are added; the resource fields are filled by ButterKnife in
    // attachView, not by Dagger.
    getBindings.add(bus);
    getBindings.add(updateManager);
  }

  @Override public IRPresenter get() {
    // Argument order matches the constructor: bus first, then update manager.
    IRPresenter result = new IRPresenter(bus.get(), updateManager.get());
    return result;
  }
}
