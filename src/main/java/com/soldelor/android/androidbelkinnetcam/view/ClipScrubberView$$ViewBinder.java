/*
 * Binds the seek bar of a ClipScrubberView and the holder layout that tick marks are added to,
 * looking each up by id in the source and failing with the field name if one is missing. unbind
 * nulls both fields.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class ClipScrubberView$$ViewBinder<T extends ClipScrubberView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.scrubber, "field 'mScrubber'");
    target.mScrubber = finder.castView(view, R.id.scrubber, "field 'mScrubber'");
    view = finder.findRequiredView(source, R.id.scrubber_holder, "field 'mScrubberHolder'");
    target.mScrubberHolder = finder.castView(view, R.id.scrubber_holder, "field 'mScrubberHolder'");
  }

  @Override public void unbind(T target) {
    target.mScrubber = null;
    target.mScrubberHolder = null;
  }
}
