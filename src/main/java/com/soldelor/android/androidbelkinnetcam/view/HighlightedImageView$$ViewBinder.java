/*
 * Binds a HighlightedImageView's main and highlight image views, found by the main_image_view and
 * hightlight_image_view ids, and nulls both on unbind.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class HighlightedImageView$$ViewBinder<T extends HighlightedImageView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup throws if the layout lacks the id, so renaming either id in the layout needs the
    // same change here.
    view = finder.findRequiredView(source, R.id.main_image_view, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.main_image_view, "field 'mImageView'");
    view = finder.findRequiredView(source, R.id.hightlight_image_view, "field 'mHighlightImageView'");
    target.mHighlightImageView = finder.castView(view, R.id.hightlight_image_view, "field 'mHighlightImageView'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
    target.mHighlightImageView = null;
  }
}
