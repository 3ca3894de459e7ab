/*
 * Builds VideoRecorderPresenter instances for Dagger's runtime graph. The linker calls attach
 * first, which resolves the five constructor dependencies and the members binding of
 * VideoButtonBasePresenter. getDependencies then reports the constructor bindings as get-bindings
 * and the supertype as a members-injection binding. get takes one value from each constructor
 * binding, in constructor order, and builds the presenter. It then runs injectMembers, which hands
 * the work to the supertype's binding, since VideoRecorderPresenter declares no injected fields of
 * its own.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.soldelor.android.androidbelkinnetcam.AudioPlayer;
import com.soldelor.android.androidbelkinnetcam.VideoPlayer;
import com.squareup.otto.Bus;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class VideoRecorderPresenter$$InjectAdapter extends Binding<VideoRecorderPresenter> implements Provider<VideoRecorderPresenter>, MembersInjector<VideoRecorderPresenter> {
  /**
   * Each binding field stays null until attach runs, so get and injectMembers depend on attach
   * having run first.
   */
  private Binding<Context> context;
  private Binding<Bus> bus;
  private Binding<VideoPlayer> videoPlayer;
  private Binding<AudioPlayer> audioPlayer;
  private Binding<SharedPreferences> prefs;
  private Binding<VideoButtonBasePresenter> supertype;

  public VideoRecorderPresenter$$InjectAdapter() {
    // The first key is the provider key (the class name) and the second the members-injection key;
    // false marks the binding as not a singleton, so every get builds a new presenter.
    super("com.soldelor.android.androidbelkinnetcam.presenter.VideoRecorderPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.VideoRecorderPresenter", false, VideoRecorderPresenter.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependencies.
   */
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", VideoRecorderPresenter.class, getClass().getClassLoader());
    bus = (Binding<Bus>) linker.requestBinding("com.squareup.otto.Bus", VideoRecorderPresenter.class, getClass().getClassLoader());
    videoPlayer = (Binding<VideoPlayer>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.VideoPlayer", VideoRecorderPresenter.class, getClass().getClassLoader());
    audioPlayer = (Binding<AudioPlayer>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.AudioPlayer", VideoRecorderPresenter.class, getClass().getClassLoader());
    prefs = (Binding<SharedPreferences>) linker.requestBinding("android.content.SharedPreferences", VideoRecorderPresenter.class, getClass().getClassLoader());
    // The trailing arguments are mustHaveInjections false and library true, so the request does
    // not fail if the supertype has no injectable members.
    supertype = (Binding<VideoButtonBasePresenter>) linker.requestBinding("members/com.soldelor.android.androidbelkinnetcam.presenter.VideoButtonBasePresenter", VideoRecorderPresenter.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect the bindings for a type's
   * dependencies.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(context);
    getBindings.add(bus);
    getBindings.add(videoPlayer);
    getBindings.add(audioPlayer);
    getBindings.add(prefs);
    // The supertype goes into the members set because only its fields are injected into this
    // object; no separate supertype instance is provided.
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying this binding.
   */
  @Override
  public VideoRecorderPresenter get() {
    // Argument order must match the constructor: Context, Bus, VideoPlayer, AudioPlayer,
    // SharedPreferences.
    VideoRecorderPresenter result = new VideoRecorderPresenter(context.get(), bus.get(), videoPlayer.get(), audioPlayer.get(), prefs.get());
    // Supertype fields are injected only after construction, so they are still unset while the
    // constructor runs.
    injectMembers(result);
    return result;
  }

  /**
   * Injects the supertype's members into the given instance.
   */
  @Override
  public void injectMembers(VideoRecorderPresenter object) {
    supertype.injectMembers(object);
  }

}
