/*
 * Connects a FrameRateView to the slider and value label inside its inflated layout, and clears
 * both references on unbind.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class FrameRateView$$ViewBinder<T extends FrameRateView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if source lacks the id, and castView assigns the found view to the
    // field; the quoted text only names the target in error messages.
    view = finder.findRequiredView(source, R.id.frame_rate_slider, "field 'mFrameRateSlider'");
    target.mFrameRateSlider = finder.castView(view, R.id.frame_rate_slider, "field 'mFrameRateSlider'");
    view = finder.findRequiredView(source, R.id.frame_rate_value, "field 'mFrameRateValue'");
    target.mFrameRateValue = finder.castView(view, R.id.frame_rate_value, "field 'mFrameRateValue'");
  }

  @Override public void unbind(T target) {
    target.mFrameRateSlider = null;
    target.mFrameRateValue = null;
  }
}
