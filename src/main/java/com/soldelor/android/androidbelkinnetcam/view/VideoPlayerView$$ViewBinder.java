/*
 * Fills VideoPlayerView's surface view and progress bar from the inflated layout, and reads its
 * default video width and height from integer resources.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class VideoPlayerView$$ViewBinder<T extends VideoPlayerView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_surface_view, "field 'mSurfaceView'");
    target.mSurfaceView = finder.<VideoSurfaceView>castView(view, R.id.video_surface_view, "field 'mSurfaceView'");
    view = finder.findRequiredView(source, R.id.video_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.<ProgressBar>castView(view, R.id.video_progress_bar, "field 'mProgressBar'");
    // The integers come from the resources of the source's context, so they follow that context's
    // resource configuration.
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.mDefaultVideoWidth = res.getInteger(R.integer.default_video_width);
    target.mDefaultVideoHeight = res.getInteger(R.integer.default_video_height);
  }

  /**
   * The two default size ints keep the values they were given, because only the view references
   * are cleared.
   */
  @Override
  public void unbind(T target) {
    target.mSurfaceView = null;
    target.mProgressBar = null;
  }
}
