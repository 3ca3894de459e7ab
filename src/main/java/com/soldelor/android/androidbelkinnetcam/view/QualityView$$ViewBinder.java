/*
 * Binds QualityView's quality slider from its layout; bind fails with an error naming
 * mQualitySlider if the id is missing or is not a SeekBar, and unbind clears the reference.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class QualityView$$ViewBinder<T extends com.soldelor.android.androidbelkinnetcam.view.QualityView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.quality_slider, "field 'mQualitySlider'");
    target.mQualitySlider = finder.castView(view, R.id.quality_slider, "field 'mQualitySlider'");
  }

  @Override public void unbind(T target) {
    target.mQualitySlider = null;
  }
}
