/*
 * Fills SizeOptionView's name text, checkbox image and divider from the inflated layout, and wires
 * a click on the R.id.size_option view to onOptionClicked. unbind clears the three fields but
 * leaves the click listener attached to the view.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

public class SizeOptionView$$ViewBinder<T extends SizeOptionView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.size_option_text, "field 'mOptionName'");
    target.mOptionName = finder.<TextView>castView(view, R.id.size_option_text, "field 'mOptionName'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'mCheckboxImage'");
    target.mCheckboxImage = finder.<ImageView>castView(view, R.id.checkbox, "field 'mCheckboxImage'");
    view = finder.findRequiredView(source, R.id.divider_line, "field 'mDivider'");
    // The divider is kept as a plain View, so it needs no cast.
    target.mDivider = view;
    view = finder.findRequiredView(source, R.id.size_option, "method 'onOptionClicked'");
    // DebouncingOnClickListener suppresses clicks that follow each other in quick succession, so a
    // fast double tap normally selects the option only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onOptionClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mOptionName = null;
    target.mCheckboxImage = null;
    target.mDivider = null;
  }
}
