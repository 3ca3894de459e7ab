/*
 * Supplies RotationPresenter instances to the Dagger object graph by constructor injection. The
 * linker first calls attach, which looks up the Bus and DeviceUpdateManager bindings by their
 * fully qualified key strings. getDependencies then reports both as get-time dependencies, and get
 * builds a presenter from their current values. attach must run before get, because get
 * dereferences both fields.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding that constructs RotationPresenter with its injected
 * Bus and DeviceUpdateManager.
 */
public final class RotationPresenter$$InjectAdapter extends Binding<RotationPresenter> implements Provider<RotationPresenter> {
  private Binding<Bus> bus;
  private Binding<DeviceUpdateManager> updateManager;

  public RotationPresenter$$InjectAdapter() {
    // The first key is the class name and the members key adds the members/ prefix. The false
    // argument marks the binding as not a singleton, which matches get constructing a new
    // presenter on every call.
    super("com.soldelor.android.androidbelkinnetcam.presenter.RotationPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.RotationPresenter", false, RotationPresenter.class);
  }

  // Resolves the bindings for the constructor's dependencies
  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>)linker.requestBinding("com.squareup.otto.Bus", RotationPresenter.class, getClass().getClassLoader());
    updateManager = (Binding<DeviceUpdateManager>)linker.requestBinding("com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager", RotationPresenter.class, getClass().getClassLoader());
  }

  /**
   * Both bindings are needed to call the constructor, so both go into getBindings. No members are
   * injected, so injectMembersBindings is left unchanged.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    getBindings.add(updateManager);
  }

  @Override
  public RotationPresenter get() {
    // The argument order must match the injected constructor: bus first, then update manager.
    return new RotationPresenter(bus.get(), updateManager.get());
  }
}
