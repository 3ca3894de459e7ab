/*
 * Connects IRView's fields and click handlers to the views in its inflated layout, using
 * ButterKnife's Finder to look each one up by resource id. bind assigns six fields and attaches
 * four debounced click listeners, each forwarding to one of the view's handler methods. unbind
 * clears only the fields and leaves the listeners on the views. findRequiredView fails when an id
 * is absent, so the source layout must contain every id used here.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

/**
 * Binds the views and click handlers of {@link IRView}.
 */
public class IRView$$ViewBinder<T extends IRView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // ir_value is both the mIRValue field and the tap target for IRSelected, so a single lookup
    // feeds both uses; the description string names both for the failure message.
    view = (View) finder.findRequiredView(source, R.id.ir_value, "field 'mIRValue' and method 'IRSelected'");
    target.mIRValue = (TextView) finder.castView(view, R.id.ir_value, "field 'mIRValue'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap calls IRSelected only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        
        target.IRSelected();
      }
    });
    // The three checkbox images are held as fields only; taps are taken by the enclosing rows
    // ir_auto, ir_on and ir_off, which are bound below.
    target.mAutoCheckbox = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ir_auto_checkbox, "field 'mAutoCheckbox'"), R.id.ir_auto_checkbox, "field 'mAutoCheckbox'");
    target.mOnCheckbox = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ir_on_checkbox, "field 'mOnCheckbox'"), R.id.ir_on_checkbox, "field 'mOnCheckbox'");
    target.mOffCheckbox = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.ir_off_checkbox, "field 'mOffCheckbox'"), R.id.ir_off_checkbox, "field 'mOffCheckbox'");
    // bottom_divider needs no cast because only its visibility is changed.
    target.mDivider = (View) finder.findRequiredView(source, R.id.bottom_divider, "field 'mDivider'");
    target.mIROptions = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ir_values, "field 'mIROptions'"), R.id.ir_values, "field 'mIROptions'");
    // The view variable is reused for each listener-only lookup; these rows are not stored in
    // fields, so unbind has nothing to clear for them.
    view = (View) finder.findRequiredView(source, R.id.ir_auto, "method 'irAuto'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        
        target.irAuto();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ir_on, "method 'irOn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        
        target.irOn();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ir_off, "method 'irOff'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        
        target.irOff();
      }
    });
  }

  /**
   * After these fields are nulled, IRView's setters would throw NullPointerException until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.mIRValue = null;
    target.mAutoCheckbox = null;
    target.mOnCheckbox = null;
    target.mOffCheckbox = null;
    target.mDivider = null;
    target.mIROptions = null;
  }
}
