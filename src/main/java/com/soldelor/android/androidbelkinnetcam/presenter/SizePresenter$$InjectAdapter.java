/*
 * Supplies SizePresenter instances to Dagger by constructor injection. attach resolves the Bus and
 * DeviceUpdateManager bindings by key string and must run before get. getDependencies lists both
 * for get, which builds a new presenter from their current values.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that constructs SizePresenter with its injected
 * Bus and DeviceUpdateManager.
 */
public final class SizePresenter$$InjectAdapter extends Binding<SizePresenter> implements Provider<SizePresenter> {
  private Binding<Bus> bus;
  private Binding<DeviceUpdateManager> updateManager;

  public SizePresenter$$InjectAdapter() {
    // The false argument marks the binding as not a singleton. The members/ key names the members
    // binding for the same class.
    super("com.soldelor.android.androidbelkinnetcam.presenter.SizePresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.SizePresenter", false, SizePresenter.class);
  }

  // Resolves the bindings for the constructor's dependencies
  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", SizePresenter.class, getClass().getClassLoader());
    updateManager = (Binding<DeviceUpdateManager>)linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", SizePresenter.class, getClass().getClassLoader());
  }

  /**
   * Both constructor dependencies go into getBindings. No members are injected, so the second set
   * is left empty.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    getBindings.add(updateManager);
  }

  @Override
  public SizePresenter get() {
    // The arguments follow the constructor order: bus, then update manager.
    return new SizePresenter(bus.get(), updateManager.get());
  }
}
