/*
 * Binds SensitivityView's slider field to the R.id.sensitivity_slider view in the inflated layout,
 * and nulls that field in unbind.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.SeekBar;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class SensitivityView$$ViewBinder<T extends SensitivityView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from the layout, and the quoted text names the
    // field in that error.
    view = finder.findRequiredView(source, R.id.sensitivity_slider, "field 'mSensitivitySlider'");
    target.mSensitivitySlider = finder.<SeekBar>castView(view, R.id.sensitivity_slider, "field 'mSensitivitySlider'");
  }

  @Override
  public void unbind(T target) {
    target.mSensitivitySlider = null;
  }
}
