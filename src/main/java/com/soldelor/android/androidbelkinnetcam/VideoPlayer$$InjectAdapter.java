/*
 * Dagger binding that builds a VideoPlayer. attach resolves the Bus binding through the Linker,
 * and getDependencies reports that binding to the graph. get then constructs a VideoPlayer with
 * the resolved Bus, so attach must run before get.
 */
package com.soldelor.android.androidbelkinnetcam;

import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class VideoPlayer$$InjectAdapter extends Binding<VideoPlayer> implements Provider<VideoPlayer> {
  private Binding<Bus> bus;

  public VideoPlayer$$InjectAdapter() {
    // The false argument marks the binding as not a singleton, so each get call builds a separate
    // player.
    super("com.soldelor.android.androidbelkinnetcam.VideoPlayer", "members/com.soldelor.android.androidbelkinnetcam.VideoPlayer", false, VideoPlayer.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", VideoPlayer.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
  }

  @Override
  public VideoPlayer get() {
    return new VideoPlayer(bus.get());
  }
}
