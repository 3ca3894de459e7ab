/*
 * Dagger binding that supplies DeviceUpdateManager through its Bus constructor. attach() must run
 * first, since it asks the Linker for the Bus binding; otherwise bus stays null. getDependencies
 * reports that binding, and each get() call constructs a new DeviceUpdateManager from the resolved
 * Bus.
 */
package com.soldelor.android.androidbelkinnetcam;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@code DeviceUpdateManager}'s constructor.
 */
public final class DeviceUpdateManager$$InjectAdapter extends Binding<DeviceUpdateManager> implements Provider<DeviceUpdateManager> {
  private Binding<Bus> bus;

  public DeviceUpdateManager$$InjectAdapter() {
    super("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", "members/com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", false, DeviceUpdateManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", DeviceUpdateManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
  }

  @Override
  public DeviceUpdateManager get() {
    return new DeviceUpdateManager(bus.get());
  }
}
