/*
 * Fills the presenter field of a ClipScrubberView through Dagger's binding graph. attach asks the
 * linker for the ClipScrubberPresenter binding by its key, getDependencies reports it as a
 * members-injection dependency, and injectMembers copies the value of that binding into the view's
 * field.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.ClipScrubberPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ClipScrubberView$$InjectAdapter extends Binding<ClipScrubberView> implements MembersInjector<ClipScrubberView> {
  private Binding<ClipScrubberPresenter> mClipScrubberPresenter;

  public ClipScrubberView$$InjectAdapter() {
    // Only a members key is passed, with no provide key, and the binding is not marked singleton.
    // This adapter injects fields into an existing view and never constructs one.
    super(null, "members/com.soldelor.android.androidbelkinnetcam.view.ClipScrubberView", false, ClipScrubberView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mClipScrubberPresenter = (Binding<ClipScrubberPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.ClipScrubberPresenter", ClipScrubberView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mClipScrubberPresenter);
  }

  @Override
  public void injectMembers(ClipScrubberView object) {
    // Relies on attach having already run, because until then the binding field is still null.
    object.mClipScrubberPresenter = mClipScrubberPresenter.get();
  }

}
