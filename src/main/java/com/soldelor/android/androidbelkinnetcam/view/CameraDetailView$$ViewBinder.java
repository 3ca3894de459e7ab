/*
 * Connects a CameraDetailView to its layout. bind looks up the unavailable text, feed preview,
 * play button, logo and shade image, and stores each in the target. Clicks on the play button go
 * to play, and the unavailable message string is loaded from resources. unbind clears the view
 * fields.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

public class CameraDetailView$$ViewBinder<T extends CameraDetailView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.feed_unavailable, "field 'mUnavailable'");
    target.mUnavailable = finder.castView(view, R.id.feed_unavailable, "field 'mUnavailable'");
    view = finder.findRequiredView(source, R.id.feed_preview, "field 'mFeedPreview'");
    target.mFeedPreview = finder.castView(view, R.id.feed_preview, "field 'mFeedPreview'");
    // The debouncing listener drops clicks that arrive in quick succession, so a double tap does
    // not start playback twice.
    view = finder.findRequiredView(source, R.id.play_button, "field 'mPlayButton' and method 'play'");
    target.mPlayButton = finder.castView(view, R.id.play_button, "field 'mPlayButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {

        target.play();
      }
    });
    view = finder.findRequiredView(source, R.id.netcam_logo, "field 'mNetcamLogo'");
    target.mNetcamLogo = finder.castView(view, R.id.netcam_logo, "field 'mNetcamLogo'");
    view = finder.findRequiredView(source, R.id.unavailable_shade, "field 'mUnavailableShade'");
    target.mUnavailableShade = finder.castView(view, R.id.unavailable_shade, "field 'mUnavailableShade'");

    // The string comes from the resources of the source's context at bind time. unbind leaves it
    // in place because it holds no view.
    Context context = finder.getContext(source);
    target.mUnavailableText = context.getResources().getString(R.string.feed_unavailable);
  }

  @Override public void unbind(final T target) {
    target.mUnavailable = null;
    target.mFeedPreview = null;
    target.mPlayButton = null;
    target.mNetcamLogo = null;
    target.mUnavailableShade = null;
  }
}
