/*
 * Dagger 1 binding that constructs DeviceNamePresenter with an Otto Bus and a DeviceUpdateManager.
 * attach asks the linker for both bindings by class-name key, with this presenter as the
 * requester. getDependencies reports both to the graph as needs of get(), and get() takes one
 * instance of each and passes them to the constructor, bus first. Both binding fields stay null
 * until attach has run, so get() depends on it.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A graph adapter for {@link com.soldelor.android.androidbelkinnetcam.presenter.DeviceNamePresenter}.
 */
public final class DeviceNamePresenter$$InjectAdapter extends Binding<DeviceNamePresenter>
        implements Provider<DeviceNamePresenter> {
  private Binding<Bus> bus;
  private Binding<DeviceUpdateManager> updateManager;

  public DeviceNamePresenter$$InjectAdapter() {
    // The false flag means the binding is not a singleton.
    super("com.soldelor.android.androidbelkinnetcam.presenter.DeviceNamePresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.DeviceNamePresenter", false, DeviceNamePresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DeviceNamePresenter.class, getClass().getClassLoader());
    updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", DeviceNamePresenter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    getBindings.add(updateManager);
  }

  @Override
  public DeviceNamePresenter get() {
    return new DeviceNamePresenter(bus.get(), updateManager.get());
  }

}
