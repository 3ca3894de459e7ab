/*
 * Fills SizeView's current-size text, its option container and its bottom divider from the
 * inflated layout, and makes a click on the size text call sizeSelected.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

public class SizeView$$ViewBinder<T extends SizeView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the click handler, so the quoted description names both
    // for the error thrown when the view is missing.
    view = finder.findRequiredView(source, R.id.size_value, "field 'mSizeValue' and method 'sizeSelected'");
    target.mSizeValue = finder.<TextView>castView(view, R.id.size_value, "field 'mSizeValue'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.sizeSelected();
      }
    });
    view = finder.findRequiredView(source, R.id.size_values, "field 'mSizeValues'");
    target.mSizeValues = finder.<LinearLayout>castView(view, R.id.size_values, "field 'mSizeValues'");
    view = finder.findRequiredView(source, R.id.bottom_divider, "field 'mDivider'");
    target.mDivider = view;
  }

  /**
   * Only the three fields are cleared; the debounced click listener stays on the size text view.
   */
  @Override
  public void unbind(T target) {
    target.mSizeValue = null;
    target.mSizeValues = null;
    target.mDivider = null;
  }
}
