/*
 * Dagger 1 binding that builds ClipsGalleryPresenter through its constructor, which needs a
 * RecentClipsPresenter. attach asks the linker for that binding by class name, getDependencies
 * reports it to the graph, and get() asks it for an instance each time it constructs a presenter.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A graph adapter for {@link com.soldelor.android.androidbelkinnetcam.presenter.ClipsGalleryPresenter}.
 */
public final class ClipsGalleryPresenter$$InjectAdapter extends Binding<ClipsGalleryPresenter>
        implements Provider<ClipsGalleryPresenter> {
  private Binding<RecentClipsPresenter> presenter;

  public ClipsGalleryPresenter$$InjectAdapter() {
    super("com.soldelor.android.androidbelkinnetcam.presenter.ClipsGalleryPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.ClipsGalleryPresenter", false, ClipsGalleryPresenter.class);
  }

  @Override
  public void attach(Linker linker) {
    presenter = (Binding<RecentClipsPresenter>) linker.requestBinding("com.soldelor.android.androidbelkinnetcam.presenter.RecentClipsPresenter", ClipsGalleryPresenter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    getBindings.add(presenter);
  }

  @Override
  public ClipsGalleryPresenter get() {
    // attach must have run before this, because the presenter field is null until then.
    return new ClipsGalleryPresenter(presenter.get());
  }

}
