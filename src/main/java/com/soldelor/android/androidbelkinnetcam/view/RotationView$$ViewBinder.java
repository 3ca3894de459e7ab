/*
 * Binds RotationView to its layout: five views are stored in fields, and three clickable views are
 * wired to methods, rotationSelected for the current value text and rightsideUp and upsideDown for
 * the two options. Each lookup fails with an error carrying its description string if the id is
 * missing or the view has the wrong type.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

public class RotationView$$ViewBinder<T extends com.soldelor.android.androidbelkinnetcam.view.RotationView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rightside_up_checkbox, "field 'mRightsideUpCheckbox'");
    target.mRightsideUpCheckbox = finder.<ImageView>castView(view, R.id.rightside_up_checkbox, "field 'mRightsideUpCheckbox'");
    view = finder.findRequiredView(source, R.id.upside_down_checkbox, "field 'mUpsideDownCheckbox'");
    target.mUpsideDownCheckbox = finder.<ImageView>castView(view, R.id.upside_down_checkbox, "field 'mUpsideDownCheckbox'");
    view = finder.findRequiredView(source, R.id.rotation_value, "field 'mRotationValue' and method 'rotationSelected'");
    target.mRotationValue = finder.<TextView>castView(view, R.id.rotation_value, "field 'mRotationValue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.rotationSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.rotation_values, "field 'mRotationOptions'");
    target.mRotationOptions = finder.<LinearLayout>castView(view, R.id.rotation_values, "field 'mRotationOptions'");
    view = finder.findRequiredView(source, R.id.bottom_divider, "field 'mDivider'");
    // The divider is kept as a plain View, so it needs no cast.
    target.mDivider = view;
    // These two option views get click listeners only and are not stored in any field.
    view = finder.findRequiredView(source, R.id.rotation_rightside_up, "method 'rightsideUp'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.rightsideUp();
      }
    });
    view = finder.findRequiredView(source, R.id.rotation_upside_down, "method 'upsideDown'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.upsideDown();
      }
    });
  }

  /**
   * Only the five stored fields are cleared; the three click listeners stay on their views.
   */
  @Override public void unbind(T target) {
    target.mRightsideUpCheckbox = null;
    target.mUpsideDownCheckbox = null;
    target.mRotationValue = null;
    target.mRotationOptions = null;
    target.mDivider = null;
  }
}
