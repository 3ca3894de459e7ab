/*
 * Copies views and string resources from a layout into FeedDashboardActivity's fields, and sends
 * clicks on the play button to its play method. bind runs against the activity once its layout is
 * in place. unbind clears only the view fields and leaves the two strings in place.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.res.Resources;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

public class FeedDashboardActivity$$ViewBinder<T extends FeedDashboardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails with the quoted field description when its id is absent, so
   * every id listed here must exist in the bound layout. castView then converts the found view to
   * the field's declared type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    view = finder.findRequiredView(source, R.id.feed_unavailable, "field 'mFeedUnavailable'");
    target.mFeedUnavailable = finder.castView(view, R.id.feed_unavailable, "field 'mFeedUnavailable'");
    view = finder.findRequiredView(source, R.id.unavailable_long_message, "field 'mLongUnavailableMessage'");
    target.mLongUnavailableMessage = finder.castView(view, R.id.unavailable_long_message, "field 'mLongUnavailableMessage'");
    view = finder.findRequiredView(source, R.id.feed_preview, "field 'mPreviewImage'");
    target.mPreviewImage = finder.castView(view, R.id.feed_preview, "field 'mPreviewImage'");
    view = finder.findRequiredView(source, R.id.play_button, "field 'mPlayButton' and method 'play'");
    target.mPlayButton = finder.castView(view, R.id.play_button, "field 'mPlayButton'");
    // The play button is both stored and given a listener. The debouncing wrapper drops extra
    // clicks that arrive in quick succession before play is called.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.play();
      }
    });
    view = finder.findRequiredView(source, R.id.unavailable_shade, "field 'mUnavailableShade'");
    target.mUnavailableShade = finder.castView(view, R.id.unavailable_shade, "field 'mUnavailableShade'");
    view = finder.findRequiredView(source, R.id.netcam_logo, "field 'mNetcamLogo'");
    target.mNetcamLogo = finder.castView(view, R.id.netcam_logo, "field 'mNetcamLogo'");

    // The strings are read once, from the context's resources at bind time, so the activity keeps
    // the values for the configuration that was active then.
    Resources res = finder.getContext(source).getResources();
    target.mDeviceAliasKey = res.getString(R.string.device_alias_key);
    target.mFeedUnavailableText = res.getString(R.string.feed_unavailable);
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mToolbarTitle = null;
    target.mFeedUnavailable = null;
    target.mLongUnavailableMessage = null;
    target.mPreviewImage = null;
    target.mPlayButton = null;
    target.mUnavailableShade = null;
    target.mNetcamLogo = null;
  }
}
