/*
 * Supplies IconPresenter instances to the Dagger object graph. attach looks up the Bus binding by
 * its key, getDependencies reports it as the only construction dependency, and get builds a
 * presenter from the bus it yields. attach must run before get, because bus stays null until then.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-type factory that Dagger uses to create instances of {@code IconPresenter} objects.
 *
 */
public final class IconPresenter$$InjectAdapter extends Binding<IconPresenter>
    implements Provider<IconPresenter> {
  private Binding<Bus> bus;

  public IconPresenter$$InjectAdapter() {
    // The false argument marks the binding as non-singleton, so each get call builds a new
    // presenter.
    super("com.soldelor.android.androidbelkinnetcam.presenter.IconPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.IconPresenter", false, IconPresenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", IconPresenter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
  }

  @Override
  public IconPresenter get() {
    IconPresenter result = new IconPresenter(bus.get());
    return result;
  }
}
