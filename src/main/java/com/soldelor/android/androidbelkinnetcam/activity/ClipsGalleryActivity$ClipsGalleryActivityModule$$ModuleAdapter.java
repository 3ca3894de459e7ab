/*
 * Describes ClipsGalleryActivityModule to Dagger 1 at runtime: the "members/" keys it may inject,
 * the SingletonModule it pulls in, and an empty list of static injections. newModule creates the
 * module instance the graph works from.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;

import dagger.internal.ModuleAdapter;

public final class ClipsGalleryActivity$ClipsGalleryActivityModule$$ModuleAdapter extends ModuleAdapter<ClipsGalleryActivity.ClipsGalleryActivityModule> {
  private static final String[] INJECTS = { "members/com.soldelor.android.androidbelkinnetcam.activity.ClipsGalleryActivity", "members/com.soldelor.android.androidbelkinnetcam.view.DatePickerView", "members/com.soldelor.android.androidbelkinnetcam.view.HourPickerView", "members/com.soldelor.android.androidbelkinnetcam.view.EventPreviewView", "members/com.soldelor.android.androidbelkinnetcam.presenter.EventPreviewPresenter", "members/com.soldelor.android.androidbelkinnetcam.view.ClipScrubberView", };

  private static final Class<?>[] STATIC_INJECTIONS = { };

  private static final Class<?>[] INCLUDES = { SingletonModule.class, };

  public ClipsGalleryActivity$ClipsGalleryActivityModule$$ModuleAdapter() {
    // In order the flags say the module overrides nothing, is complete, so every dependency must
    // resolve inside the graph, and is not a library module.
    super(ClipsGalleryActivity.ClipsGalleryActivityModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override public ClipsGalleryActivity.ClipsGalleryActivityModule newModule() {
    return new ClipsGalleryActivity.ClipsGalleryActivityModule();
  }
}
