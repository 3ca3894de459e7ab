/*
 * Describes VideoControlsModule to Dagger at runtime: which member-injection keys the module may
 * serve, that it includes SingletonModule, and how to create the module instance. The INJECTS keys
 * mirror the classes listed in the module annotation, each with the members/ prefix.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;

import dagger.internal.ModuleAdapter;

/**
 * A manager of modules and plugin entry points.
 */
public final class VideoControlsFragment$VideoControlsModule$$ModuleAdapter extends ModuleAdapter<VideoControlsFragment.VideoControlsModule> {
  private static final String[] INJECTS = { "members/com.soldelor.android.androidbelkinnetcam.fragment.VideoControlsFragment", "members/com.soldelor.android.androidbelkinnetcam.view.PhotoButton", "members/com.soldelor.android.androidbelkinnetcam.view.VideoRecorderButton", "members/com.soldelor.android.androidbelkinnetcam.view.AudioButton", "members/com.soldelor.android.androidbelkinnetcam.presenter.AudioPresenter", "members/com.soldelor.android.androidbelkinnetcam.view.TalkbackButton", "members/com.soldelor.android.androidbelkinnetcam.presenter.TalkbackPresenter", };
  private static final Class<?>[] STATIC_INJECTIONS = { };
  private static final Class<?>[] INCLUDES = { SingletonModule.class, };

  public VideoControlsFragment$VideoControlsModule$$ModuleAdapter() {
    // No static injections are declared; the flags false, true, false are, in Dagger's
    // ModuleAdapter, overrides, complete and library.
    super(VideoControlsFragment.VideoControlsModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, false);
  }

  @Override
  public VideoControlsFragment.VideoControlsModule newModule() {
    return new VideoControlsFragment.VideoControlsModule();
  }
}
