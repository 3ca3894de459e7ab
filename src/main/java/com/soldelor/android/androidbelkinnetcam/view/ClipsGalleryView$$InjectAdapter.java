/*
 * Supplies the ClipsGalleryPresenter field of a ClipsGalleryView from Dagger's object graph.
 * attach resolves the presenter binding from the linker by its fully qualified key,
 * getDependencies lists it among the bindings needed for members injection, and injectMembers
 * assigns its current value to the view.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import com.soldelor.android.androidbelkinnetcam.presenter.ClipsGalleryPresenter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class ClipsGalleryView$$InjectAdapter extends Binding<ClipsGalleryView> implements MembersInjector<ClipsGalleryView> {
  private Binding<ClipsGalleryPresenter> mClipsGalleryPresenter;

  public ClipsGalleryView$$InjectAdapter() {
    // There is a members key but no provide key, and the binding is non-singleton. Views are
    // created by the framework, and this adapter only fills their fields.
    super(null, "members/com.soldelor.android.androidbelkinnetcam.view.ClipsGalleryView", false, ClipsGalleryView.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    mClipsGalleryPresenter = (Binding<ClipsGalleryPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.ClipsGalleryPresenter", ClipsGalleryView.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(mClipsGalleryPresenter);
  }

  @Override
  public void injectMembers(ClipsGalleryView object) {
    // attach must have been called first, because the binding field is only set there.
    object.mClipsGalleryPresenter = mClipsGalleryPresenter.get();
  }

}
