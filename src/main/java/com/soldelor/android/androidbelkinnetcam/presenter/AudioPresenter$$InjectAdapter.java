/*
 * Builds AudioPresenter instances for the Dagger 1 runtime and fills their inherited fields.
 * attach looks up bindings by key for the bus, audio player, preferences and the members of
 * VideoButtonBasePresenter, and getDependencies reports them to the graph. get calls the
 * presenter's constructor with the first three and then runs member injection through the
 * supertype binding. attach must run before get or injectMembers, because every binding field
 * stays null until then.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.content.SharedPreferences;

import com.soldelor.android.androidbelkinnetcam.AudioPlayer;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class AudioPresenter$$InjectAdapter extends Binding<AudioPresenter> implements Provider<AudioPresenter>, MembersInjector<AudioPresenter> {
  private Binding<Bus> bus;
  private Binding<AudioPlayer> audioPlayer;
  private Binding<SharedPreferences> prefs;
  private Binding<VideoButtonBasePresenter> supertype;

  public AudioPresenter$$InjectAdapter() {
    super("com.soldelor.android.androidbelkinnetcam.presenter.AudioPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.AudioPresenter", false, AudioPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", AudioPresenter.class, getClass().getClassLoader());
    audioPlayer = (Binding<AudioPlayer>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.AudioPlayer", AudioPresenter.class, getClass().getClassLoader());
    prefs = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", AudioPresenter.class, getClass().getClassLoader());
    // The "members/" key asks only for field injection of the superclass, not for building one,
    // since the object itself is built by this adapter.
    supertype = (Binding<VideoButtonBasePresenter>) linker.requestBinding("members/com.soldelor.android.androidbelkinnetcam.presenter.VideoButtonBasePresenter", AudioPresenter.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(bus);
    getBindings.add(audioPlayer);
    getBindings.add(prefs);
    // The supertype goes into the members set rather than the get set because it is only used to
    // inject fields into an existing object.
    injectMembersBindings.add(supertype);
  }

  @Override
  public AudioPresenter get() {
    AudioPresenter result = new AudioPresenter(bus.get(), audioPlayer.get(), prefs.get());
    // Member injection follows construction so the superclass fields are set before the caller
    // receives the presenter.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AudioPresenter object) {
    supertype.injectMembers(object);
  }
}
