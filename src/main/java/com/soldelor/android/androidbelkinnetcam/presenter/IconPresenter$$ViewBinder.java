/*
 * When ButterKnife binds the presenter, this copies the icon_max_size integer resource, read
 * through the source's context, into mIconMaxSize.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import butterknife.ButterKnife;

/**
 * Binds resource values into {@code IconPresenter} objects.
 *
 */
public class IconPresenter$$ViewBinder<T extends com.soldelor.android.androidbelkinnetcam.presenter.IconPresenter>
    implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mIconMaxSize = finder.getContext(source).getResources().getInteger(com.soldelor.android.androidbelkinnetcam.R.integer.icon_max_size);
  }

  /**
   * There is nothing to release, since only a primitive value was bound.
   */
  @Override
  public void unbind(T target) {
  }
}
