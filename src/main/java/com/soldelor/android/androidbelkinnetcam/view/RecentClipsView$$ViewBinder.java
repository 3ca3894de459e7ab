/*
 * Binds RecentClipsView's grid of clip previews from its layout, failing with an error naming
 * mRecentClipsGrid if the id is missing or has another type, and clears the reference on unbind.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.support.v7.widget.GridLayout;
import android.view.View;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class RecentClipsView$$ViewBinder<T extends com.soldelor.android.androidbelkinnetcam.view.RecentClipsView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recent_clips_grid, "field 'mRecentClipsGrid'");
    target.mRecentClipsGrid = finder.<GridLayout>castView(view, R.id.recent_clips_grid, "field 'mRecentClipsGrid'");
  }

  @Override public void unbind(T target) {
    target.mRecentClipsGrid = null;
  }
}
