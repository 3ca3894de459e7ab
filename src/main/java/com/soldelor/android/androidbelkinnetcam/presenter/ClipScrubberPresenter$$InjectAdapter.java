/*
 * Dagger 1 binding that hands out ClipScrubberPresenter objects: it links no dependencies, and
 * get() calls the no-argument constructor, so each request gets a new presenter.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A graph adapter for {@link com.soldelor.android.androidbelkinnetcam.presenter.ClipScrubberPresenter}.
 */
public final class ClipScrubberPresenter$$InjectAdapter extends Binding<ClipScrubberPresenter>
        implements Provider<ClipScrubberPresenter> {
  public ClipScrubberPresenter$$InjectAdapter() {
    // The false flag marks the binding as not a singleton.
    super("com.soldelor.android.androidbelkinnetcam.presenter.ClipScrubberPresenter", "members/com.soldelor.android.androidbelkinnetcam.presenter.ClipScrubberPresenter", false, ClipScrubberPresenter.class);
  }

  @Override
  public ClipScrubberPresenter get() {
    return new ClipScrubberPresenter();
  }
}
