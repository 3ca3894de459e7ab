/*
 * Supplies Dagger field injection for SpeakerVolumeView. attach looks up the
 * SpeakerVolumePresenter binding through the Linker, getDependencies lists it as a
 * members-injection dependency, and injectMembers stores the provided presenter in the view's
 * field. attach has to run first, since injectMembers dereferences the binding it sets.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.SpeakerVolumePresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding representing a field injection for {@link com.soldelor.android.androidbelkinnetcam.view.SpeakerVolumeView}.
 * Injected fields will be { Binding[SpeakerVolumePresenter] }
 */
public final class SpeakerVolumeView$$InjectAdapter extends Binding<SpeakerVolumeView> implements MembersInjector<SpeakerVolumeView> {
  private Binding<SpeakerVolumePresenter> mSpeakerVolumePresenter;

  public SpeakerVolumeView$$InjectAdapter() {
    super(null, "members/com.soldelor.android.androidbelkinnetcam.view.SpeakerVolumeView", false, SpeakerVolumeView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    // The key is the presenter's class name, and SpeakerVolumeView is passed as the requirer, so a
    // missing binding is reported against this view.
    mSpeakerVolumePresenter = (Binding<SpeakerVolumePresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.SpeakerVolumePresenter", SpeakerVolumeView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mSpeakerVolumePresenter);
  }

  @Override
  public void injectMembers(SpeakerVolumeView object) {
    object.mSpeakerVolumePresenter = mSpeakerVolumePresenter.get();
  }

}
