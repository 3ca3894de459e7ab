/*
 * Builds PhotoCaptureManager instances for the dependency graph. attach looks up the Context,
 * SharedPreferences and Bus bindings by key, getDependencies reports them, and get passes their
 * current values to the constructor. attach must run before get, or the binding fields are still
 * null.
 */
package com.soldelor.android.androidbelkinnetcam;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for PhotoCaptureManager that constructs new instances
 * through its {@code @Inject} constructor.
 */
public final class PhotoCaptureManager$$InjectAdapter extends Binding<PhotoCaptureManager> implements Provider<PhotoCaptureManager> {
  private Binding<Context> context;
  private Binding<SharedPreferences> prefs;
  private Binding<Bus> bus;

  public PhotoCaptureManager$$InjectAdapter() {
    // The false flag leaves the binding unscoped, so each get creates a new manager.
    super("com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager", "members/com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager", false, PhotoCaptureManager.class);
  }

  @Override public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", PhotoCaptureManager.class, getClass().getClassLoader());
    prefs = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", PhotoCaptureManager.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", PhotoCaptureManager.class, getClass().getClassLoader());
  }

  /**
   * All three are constructor dependencies; none go into the member-injection set.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(prefs);
    getBindings.add(bus);
  }

  @Override public PhotoCaptureManager get() {
    return new PhotoCaptureManager(context.get(), prefs.get(), bus.get());
  }

}
