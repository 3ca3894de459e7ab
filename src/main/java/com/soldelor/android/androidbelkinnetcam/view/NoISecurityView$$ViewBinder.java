/*
 * Connects a NoISecurityView to its layout: bind looks up the sales text view, stores it in the
 * target's mText field and sends its clicks to salesTextClicked, and unbind drops the field
 * reference while the view keeps its click listener.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

public class NoISecurityView$$ViewBinder<T extends com.soldelor.android.androidbelkinnetcam.view.NoISecurityView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string goes into the error thrown when the id is missing from the source or
    // the view has the wrong type.
    view = finder.findRequiredView(source, R.id.iSecurity_sales_text, "field 'mText' and method 'salesTextClicked'");
    target.mText = finder.castView(view, R.id.iSecurity_sales_text, "field 'mText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        target.salesTextClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mText = null;
  }
}
