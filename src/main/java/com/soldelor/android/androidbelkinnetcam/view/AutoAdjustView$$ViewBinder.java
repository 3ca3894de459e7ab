/*
 * Connects an AutoAdjustView to its inflated layout. bind looks up the auto-adjust switch, the
 * container of manual settings, the frame-rate, quality and size views, and two dividers, and
 * stores each in the target. Check changes on the switch go to autoAdjustClicked. unbind clears
 * every view field that bind set.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class AutoAdjustView$$ViewBinder<T extends AutoAdjustView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing id makes findRequiredView fail. The description names the field and the handler
    // method, so the error points to the broken binding.
    view = finder.findRequiredView(source, R.id.auto_adjust_switch, "field 'mAutoAdjustSwitch' and method 'autoAdjustClicked'");
    target.mAutoAdjustSwitch = finder.castView(view, R.id.auto_adjust_switch, "field 'mAutoAdjustSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(android.widget.CompoundButton buttonView, boolean isChecked) {

          target.autoAdjustClicked(buttonView);
        }
      });
    view = finder.findRequiredView(source, R.id.auto_adjust_views, "field 'mAutoAdjustViews'");
    target.mAutoAdjustViews = finder.castView(view, R.id.auto_adjust_views, "field 'mAutoAdjustViews'");
    view = finder.findRequiredView(source, R.id.frame_rate_view, "field 'mFrameRateView'");
    target.mFrameRateView = finder.castView(view, R.id.frame_rate_view, "field 'mFrameRateView'");
    view = finder.findRequiredView(source, R.id.quality_view, "field 'mQualityView'");
    target.mQualityView = finder.castView(view, R.id.quality_view, "field 'mQualityView'");
    view = finder.findRequiredView(source, R.id.size_view, "field 'mSizeView'");
    target.mSizeView = finder.castView(view, R.id.size_view, "field 'mSizeView'");

    // The dividers are stored as plain Views, so they need no cast to a narrower widget type.
    view = finder.findRequiredView(source, R.id.top_divider, "field 'mTopDivider'");
    target.mTopDivider = view;
    view = finder.findRequiredView(source, R.id.quality_divider, "field 'mQualityDivider'");
    target.mQualityDivider = view;
  }

  @Override public void unbind(final T target) {
    target.mAutoAdjustSwitch = null;
    target.mAutoAdjustViews = null;
    target.mFrameRateView = null;
    target.mQualityView = null;
    target.mSizeView = null;
    target.mTopDivider = null;
    target.mQualityDivider = null;
  }

}
