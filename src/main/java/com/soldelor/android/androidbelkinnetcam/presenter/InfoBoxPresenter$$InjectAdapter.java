/*
 * Supplies InfoBoxPresenter instances to Dagger. attach resolves the Bus, VideoPlayer and
 * AudioPlayer bindings by key, and getDependencies reports all three so the graph can check them.
 * get passes their values to the constructor in that order. attach must run before get, or the
 * binding fields are still null. Nothing is added to injectMembersBindings, because the presenter
 * has no injected fields.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.AudioPlayer;
import com.soldelor.android.androidbelkinnetcam.VideoPlayer;
import com.squareup.otto.Bus;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A per-type factory that Dagger uses to create instances of {@code InfoBoxPresenter} objects.
 *
 */
public final class InfoBoxPresenter$$InjectAdapter extends Binding<InfoBoxPresenter>
    implements Provider<InfoBoxPresenter> {
  private Binding<Bus> bus;
  private Binding<VideoPlayer> videoPlayer;
  private Binding<AudioPlayer> audioPlayer;

  public InfoBoxPresenter$$InjectAdapter() {
    // The false argument marks the binding as non-singleton, so every get call builds a new
    // presenter.
    super("com.soldelor.android.androidbelkinnetcam.presenter.InfoBoxPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.InfoBoxPresenter", false, InfoBoxPresenter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", InfoBoxPresenter.class, getClass().getClassLoader());
    videoPlayer = (Binding<VideoPlayer>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.VideoPlayer", InfoBoxPresenter.class, getClass().getClassLoader());
    audioPlayer = (Binding<AudioPlayer>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.AudioPlayer", InfoBoxPresenter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    getBindings.add(videoPlayer);
    getBindings.add(audioPlayer);
  }

  @Override
  public InfoBoxPresenter get() {
    InfoBoxPresenter result = new InfoBoxPresenter(bus.get(), videoPlayer.get(), audioPlayer.get());
    return result;
  }
}
