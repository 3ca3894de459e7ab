/*
 * Describes FirmwareUpdatingModule to the object graph: the activity members key it may inject,
 * the SingletonModule it pulls in, and how to build the empty module instance.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;

import dagger.internal.ModuleAdapter;

/**
 * Module adapter for FirmwareUpdatingActivity$FirmwareUpdatingModule.
 */
public final class FirmwareUpdatingActivity$FirmwareUpdatingModule$$ModuleAdapter extends ModuleAdapter<FirmwareUpdatingActivity.FirmwareUpdatingModule> {
  /**
   * Must equal the members key used by FirmwareUpdatingActivity$$InjectAdapter.
   */
  private static final String[] INJECTS = { "members/com.soldelor.android.androidbelkinnetcam.activity.FirmwareUpdatingActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  /**
   * Mirrors the includes list in the module annotation on FirmwareUpdatingModule.
   */
  private static final Class<?>[] INCLUDES = { SingletonModule.class, };

  public FirmwareUpdatingActivity$FirmwareUpdatingModule$$ModuleAdapter() {
    // The module overrides no bindings and is not a library. It is complete, so every binding it
    // needs must resolve within its includes.
    super(FirmwareUpdatingActivity.FirmwareUpdatingModule.class, INJECTS, STATIC_INJECTIONS, false /* overrides */, INCLUDES, true /* complete */, false /* library */);
  }

  @Override
  public FirmwareUpdatingActivity.FirmwareUpdatingModule newModule() {
    return new FirmwareUpdatingActivity.FirmwareUpdatingModule();
  }
}
