/*
 * Fills SpeakerVolumeView's volume text and volume slider from its inflated layout in bind, and
 * sets both back to null in unbind.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class SpeakerVolumeView$$ViewBinder<T extends SpeakerVolumeView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.volume_value, "field 'mVolumeValue'");
    target.mVolumeValue = finder.<TextView>castView(view, R.id.volume_value, "field 'mVolumeValue'");
    // castView throws if the R.id.volume_slider view is not a SeekBar, and its message names
    // mVolumeSlider.
    view = finder.findRequiredView(source, R.id.volume_slider, "field 'mVolumeSlider'");
    target.mVolumeSlider = finder.<SeekBar>castView(view, R.id.volume_slider, "field 'mVolumeSlider'");
  }

  @Override
  public void unbind(T target) {
    target.mVolumeValue = null;
    target.mVolumeSlider = null;
  }
}
