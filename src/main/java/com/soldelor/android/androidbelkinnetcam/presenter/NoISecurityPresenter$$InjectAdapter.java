/*
 * Supplies NoISecurityPresenter instances to Dagger. attach resolves the Bus binding by key,
 * getDependencies reports it, and get builds a presenter from it. attach has to run before get.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-type factory that Dagger uses to create instances of {@code NoISecurityPresenter} objects.
 *
 */
public final class NoISecurityPresenter$$InjectAdapter extends Binding<NoISecurityPresenter>
    implements Provider<NoISecurityPresenter> {
  private Binding<Bus> bus;

  public NoISecurityPresenter$$InjectAdapter() {
    // The false argument marks the binding as non-singleton, so every get call returns a new
    // presenter.
    super("com.soldelor.android.androidbelkinnetcam.presenter.NoISecurityPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.NoISecurityPresenter", false, NoISecurityPresenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", NoISecurityPresenter.class, getClass().getClassLoader());
  }

  /**
   * injectMembersBindings stays empty because the presenter has no injected fields.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
  }

  @Override
  public NoISecurityPresenter get() {
    NoISecurityPresenter result = new NoISecurityPresenter(bus.get());
    return result;
  }
}
