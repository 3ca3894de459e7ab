/*
 * Binds ISecurityExpirationView's date text field and its single click handler, looking each one
 * up in the source by resource id. A tap on expiration_view, which is a separate view from the
 * date text, reaches expirationDateClicked through a debounced listener. unbind clears only the
 * text field.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

public class ISecurityExpirationView$$ViewBinder<T extends ISecurityExpirationView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mExpirationDate = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.expiration_date, "field 'mExpirationDate'"), R.id.expiration_date, "field 'mExpirationDate'");
    View view;
    // Both lookups throw if the id is missing, so expiration_date and expiration_view must stay in
    // the layout that is bound.
    view = (View) finder.findRequiredView(source, R.id.expiration_view, "method 'expirationDateClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        
        target.expirationDateClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mExpirationDate = null;
  }
}
