/*
 * Describes LoginActivityModule to the dependency graph. It lists the three activities whose
 * members the module may inject, includes SingletonModule to supply their dependencies, and
 * creates a module instance when asked. The flags passed to the superclass mark the module as not
 * overriding other bindings and as complete.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;

import dagger.internal.ModuleAdapter;

public final class LoginActivity$LoginActivityModule$$ModuleAdapter extends ModuleAdapter<com.soldelor.android.androidbelkinnetcam.activity.LoginActivity.LoginActivityModule> {
  /**
   * Each entry uses the "members/" prefix, the same key form used by LoginActivity$$InjectAdapter,
   * so those activities can be injected through this module.
   */
  private static final String[] INJECTS = { "members/com.soldelor.android.androidbelkinnetcam.activity.LoginActivity", "members/com.soldelor.android.androidbelkinnetcam.activity.LoginEntryActivity", "members/com.soldelor.android.androidbelkinnetcam.activity.LaunchActivity", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = {
      SingletonModule.class,
  };

  public LoginActivity$LoginActivityModule$$ModuleAdapter() {
    super(com.soldelor.android.androidbelkinnetcam.activity.LoginActivity.LoginActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public com.soldelor.android.androidbelkinnetcam.activity.LoginActivity.LoginActivityModule newModule() {
    return new com.soldelor.android.androidbelkinnetcam.activity.LoginActivity.LoginActivityModule();
  }
}
