/*
 * Lets Dagger create VideoControlsFragment and inject its four presenter fields. attach asks the
 * linker for a binding for each presenter type, and getDependencies reports those bindings so the
 * graph can link them. injectMembers then copies each binding's value into the matching field, and
 * get builds a new fragment with the no-argument constructor and injects it. attach must run
 * before injectMembers, since the binding fields are null until then.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import com.soldelor.android.androidbelkinnetcam.presenter.AudioPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.PhotoButtonPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.TalkbackPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.VideoRecorderPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for the injected members of {@link com.soldelor.android.androidbelkinnetcam.fragment.VideoControlsFragment},
 * also acting as its {@link javax.inject.Provider} and {@link dagger.MembersInjector}.
 */
public final class VideoControlsFragment$$InjectAdapter extends Binding<VideoControlsFragment> implements Provider<VideoControlsFragment>, MembersInjector<VideoControlsFragment> {
  private Binding<PhotoButtonPresenter> mPhotoButtonPresenter;
  private Binding<VideoRecorderPresenter> mVideoRecorderPresenter;
  private Binding<AudioPresenter> mAudioPresenter;
  private Binding<TalkbackPresenter> mTalkbackPresenter;

  public VideoControlsFragment$$InjectAdapter() {
    // The plain key serves requests for the fragment itself, and the members/ key serves field
    // injection only; NOT_SINGLETON means each get call creates a new fragment.
    super("com.soldelor.android.androidbelkinnetcam.fragment.VideoControlsFragment", "members/com.soldelor.android.androidbelkinnetcam.fragment.VideoControlsFragment", NOT_SINGLETON, VideoControlsFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    // Passing VideoControlsFragment.class as the requester lets the linker name this class when a
    // presenter binding cannot be resolved.
    mPhotoButtonPresenter = (Binding<PhotoButtonPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.PhotoButtonPresenter", VideoControlsFragment.class, getClass().getClassLoader());
    mVideoRecorderPresenter = (Binding<VideoRecorderPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.VideoRecorderPresenter", VideoControlsFragment.class, getClass().getClassLoader());
    mAudioPresenter = (Binding<AudioPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.AudioPresenter", VideoControlsFragment.class, getClass().getClassLoader());
    mTalkbackPresenter = (Binding<TalkbackPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.TalkbackPresenter", VideoControlsFragment.class, getClass().getClassLoader());
  }

  /**
   * Used internally to collect dependencies.
   * Returns a set containing all of the dependent bindings to be linked up into the graph.
   */
  @Override
  public void getDependencies(Set<Binding<?>> injectedBindings, Set<Binding<?>> dependentBindings) {
    // injectedBindings is left untouched; the four presenter bindings are the only dependencies
    // reported.
    dependentBindings.add(mPhotoButtonPresenter);
    dependentBindings.add(mVideoRecorderPresenter);
    dependentBindings.add(mAudioPresenter);
    dependentBindings.add(mTalkbackPresenter);
  }

  /**
   * Returns member-injected instance.
   */
  @Override
  public VideoControlsFragment get() {
    VideoControlsFragment result = new VideoControlsFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects members on {@code VideoControlsFragment}.
   */
  @Override
  public void injectMembers(VideoControlsFragment object) {
    // Each value comes from the linked binding's get, so whether a presenter instance is shared
    // depends on how that presenter's own binding is scoped.
    object.mPhotoButtonPresenter = mPhotoButtonPresenter.get();
    object.mVideoRecorderPresenter = mVideoRecorderPresenter.get();
    object.mAudioPresenter = mAudioPresenter.get();
    object.mTalkbackPresenter = mTalkbackPresenter.get();
  }

}
