/*
 * Describes DeviceListActivityModule to Dagger's runtime: it may inject DeviceListActivity members
 * and includes SingletonModule. It is marked complete, not a library and not overriding other
 * bindings.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;

import dagger.internal.ModuleAdapter;

/**
 * A manager for a specific module's list of methods and dependencies.
 * Do not modify!
 */
public final class DeviceListActivity$DeviceListActivityModule$$ModuleAdapter extends ModuleAdapter<DeviceListActivity.DeviceListActivityModule> {
  /**
   * Matches the members key used by DeviceListActivity$$InjectAdapter, which ties this module to
   * that binding.
   */
  private static final String[] INJECTS = { "members/com.soldelor.android.androidbelkinnetcam.activity.DeviceListActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { SingletonModule.class, };

  public DeviceListActivity$DeviceListActivityModule$$ModuleAdapter() {
    super(DeviceListActivity.DeviceListActivityModule.class, INJECTS, STATIC_INJECTIONS, false /* overrides */, INCLUDES, true /* complete */, false /* library */);
  }

  @Override
  public DeviceListActivity.DeviceListActivityModule newModule() {
    // The module holds no state, so each call returns a fresh empty instance.
    return new DeviceListActivity.DeviceListActivityModule();
  }
}
