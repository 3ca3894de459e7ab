/*
 * Connects a ClipMediaPlayerView to its inflated layout. bind looks up the video view and the
 * progress bar by id in the source and casts each into the target's field, and a missing id makes
 * bind fail with the field name in the message. unbind nulls both fields so the target no longer
 * holds the views.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

public class ClipMediaPlayerView$$ViewBinder<T extends com.soldelor.android.androidbelkinnetcam.view.ClipMediaPlayerView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.video_view, "field 'mVideoView'");
    target.mVideoView = finder.castView(view, R.id.video_view, "field 'mVideoView'");
    view = finder.findRequiredView(source, R.id.video_progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.video_progress_bar, "field 'mProgressBar'");
    // The debounced listener is set on the target itself, not on a child, so a tap anywhere on the
    // player reaches onVideoClicked.
    target.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View clickedView
        ) {
          target.onVideoClicked();
        }
      });
  }

  @Override public void unbind(T target) {
    target.mVideoView = null;
    target.mProgressBar = null;
  }
}
