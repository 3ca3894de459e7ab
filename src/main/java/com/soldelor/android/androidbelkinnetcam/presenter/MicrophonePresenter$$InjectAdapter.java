/*
 * Supplies MicrophonePresenter instances to Dagger. attach resolves the Bus and
 * DeviceUpdateManager bindings by key, getDependencies reports both, and get passes their values
 * to the constructor. attach must run first, because get dereferences the two binding fields.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-type factory that Dagger uses to create instances of {@code MicrophonePresenter} objects.
 *
 */
public final class MicrophonePresenter$$InjectAdapter extends Binding<MicrophonePresenter>
    implements Provider<MicrophonePresenter> {
  private Binding<Bus> bus;
  private Binding<DeviceUpdateManager> updateManager;

  public MicrophonePresenter$$InjectAdapter() {
    // The false argument marks the binding as non-singleton, so each get call creates a new
    // presenter.
    super("com.soldelor.android.androidbelkinnetcam.presenter.MicrophonePresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.MicrophonePresenter", false, MicrophonePresenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", MicrophonePresenter.class, getClass().getClassLoader());
    updateManager = (Binding<DeviceUpdateManager>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", MicrophonePresenter.class, getClass().getClassLoader());
  }

  /**
   * Only construction dependencies are reported. injectMembersBindings stays empty because the
   * presenter has no injected fields.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    getBindings.add(updateManager);
  }

  @Override
  public MicrophonePresenter get() {
    MicrophonePresenter result = new MicrophonePresenter(bus.get(), updateManager.get());
    return result;
  }
}
