/*
 * Supplies Dagger field injection for VideoRecorderButton. attach requests the
 * VideoRecorderPresenter binding from the Linker, getDependencies adds it to the members-injection
 * dependencies, and injectMembers copies the provided presenter into the button's field. attach
 * must precede injectMembers, or the binding field is still null when it is read.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.VideoRecorderPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a field injection for {@link com.soldelor.android.androidbelkinnetcam.view.VideoRecorderButton}.
 * Injected fields will be { Binding[VideoRecorderPresenter] }
 */
public final class VideoRecorderButton$$InjectAdapter extends Binding<VideoRecorderButton> implements MembersInjector<VideoRecorderButton> {
  private Binding<VideoRecorderPresenter> mPresenter;

  public VideoRecorderButton$$InjectAdapter() {
    super(null, "members/com.soldelor.android.androidbelkinnetcam.view.VideoRecorderButton", false, VideoRecorderButton.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mPresenter = (Binding<VideoRecorderPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.VideoRecorderPresenter", VideoRecorderButton.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mPresenter);
  }

  @Override
  public void injectMembers(VideoRecorderButton object) {
    // get returns whatever instance the linked presenter binding provides; whether that instance
    // is shared with other views depends on that binding.
    object.mPresenter = mPresenter.get();
  }

}
