/*
 * Supplies SensitivityPresenter instances to Dagger by constructor injection. attach runs first
 * and resolves the Bus and DeviceUpdateManager bindings by their fully qualified key strings.
 * getDependencies declares both as needed for get, which constructs a new presenter from their
 * current values.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that constructs SensitivityPresenter with its injected
 * Bus and DeviceUpdateManager.
 */
public final class SensitivityPresenter$$InjectAdapter extends Binding<SensitivityPresenter> implements Provider<SensitivityPresenter> {
  private Binding<Bus> bus;
  private Binding<DeviceUpdateManager> updateManager;

  public SensitivityPresenter$$InjectAdapter() {
    // The binding is keyed by class name with a members/ variant. The false argument marks it as
    // not a singleton, so each get yields a fresh presenter.
    super("com.soldelor.android.androidbelkinnetcam.presenter.SensitivityPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.SensitivityPresenter", false, SensitivityPresenter.class);
  }

  // Resolves the bindings for the constructor's dependencies
  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", SensitivityPresenter.class, getClass().getClassLoader());
    updateManager = (Binding<DeviceUpdateManager>)linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", SensitivityPresenter.class, getClass().getClassLoader());
  }

  /**
   * Both constructor dependencies go into getBindings. No members are injected, so
   * injectMembersBindings is not touched.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    getBindings.add(updateManager);
  }

  @Override
  public SensitivityPresenter get() {
    // The arguments are passed in constructor order: bus first, then update manager.
    return new SensitivityPresenter(bus.get(), updateManager.get());
  }
}
