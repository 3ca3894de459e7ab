/*
 * Binds RecentClipPreviewView's preview image and duration label from its layout and sends clicks
 * on the image to recentClipClicked; unbind clears both field references while the image keeps its
 * click listener.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

public class RecentClipPreviewView$$ViewBinder<T extends com.soldelor.android.androidbelkinnetcam.view.RecentClipPreviewView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.preview_image, "field 'mPreviewImage' and method 'recentClipClicked'");
    target.mPreviewImage = finder.castView(view, R.id.preview_image, "field 'mPreviewImage'");
    // The debouncing listener filters out clicks that arrive in quick succession before it calls
    // recentClipClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.recentClipClicked();
      }
    });
    // The same local variable now holds the duration label; the listener set above stays on the
    // image.
    view = finder.findRequiredView(source, R.id.duration, "field 'mDuration'");
    target.mDuration = finder.castView(view, R.id.duration, "field 'mDuration'");
  }

  @Override public void unbind(T target) {
    target.mPreviewImage = null;
    target.mDuration = null;
  }
}
