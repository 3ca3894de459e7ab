/*
 * Binds IconView's camera_icon image both as the mCameraIcon field and as a tap target whose
 * debounced listener calls selectCameraIcon. One lookup serves both uses and throws if the id is
 * absent from the source. unbind nulls the field only.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

/**
 * Binds the views and click handlers of {@link IconView}.
 */
public class IconView$$ViewBinder<T extends IconView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.camera_icon, "field 'mCameraIcon' and method 'selectCameraIcon'");
    target.mCameraIcon = (ImageView) finder.castView(view, R.id.camera_icon, "field 'mCameraIcon'");
    // The debounced listener ignores repeated taps until the current one has been handled, so a
    // double tap calls selectCameraIcon once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        
        target.selectCameraIcon();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mCameraIcon = null;
  }
}
