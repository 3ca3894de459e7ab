/*
 * Describes CameraVideoModule to Dagger 1: the members keys it may inject, that it has no static
 * injections, and that it pulls in SingletonModule. The constructor flags are positional:
 * overrides is false, complete is true and library is false. As a result, a binding needed by the
 * listed classes that neither this module nor SingletonModule provides is reported as an error.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;

import dagger.internal.ModuleAdapter;

/**
 * Module adapter for CameraVideoActivity$CameraVideoModule.
 */
public final class CameraVideoActivity$CameraVideoModule$$ModuleAdapter extends ModuleAdapter<com.soldelor.android.androidbelkinnetcam.activity.CameraVideoActivity.CameraVideoModule> {
  /**
   * The keys of the members injected by this module.
   */
  private static final String[] INJECTS = {
      "members/com.soldelor.android.androidbelkinnetcam.activity.CameraVideoActivity",
      "members/com.soldelor.android.androidbelkinnetcam.view.VideoPlayerView",
      "members/com.soldelor.android.androidbelkinnetcam.view.RecordingIndicatorView",
      "members/com.soldelor.android.androidbelkinnetcam.view.InfoBoxView",
      "members/com.soldelor.android.androidbelkinnetcam.view.InfoButton",
  };

  /**
   * The classes with static injections for this module.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {
  };

  /**
   * The modules that are included in this module.
   */
  private static final Class<?>[] INCLUDES = {
      SingletonModule.class,
  };

  public CameraVideoActivity$CameraVideoModule$$ModuleAdapter() {
    super(CameraVideoActivity.CameraVideoModule.class,
          INJECTS,
          STATIC_INJECTIONS,
          false ,
          INCLUDES,
          true ,
          false );
  }

  @Override 
  public com.soldelor.android.androidbelkinnetcam.activity.CameraVideoActivity.CameraVideoModule newModule() {
    // Returns a fresh instance on each call; the module class has no state or provider methods of
    // its own.
    return new com.soldelor.android.androidbelkinnetcam.activity.CameraVideoActivity.CameraVideoModule();
  }
}
