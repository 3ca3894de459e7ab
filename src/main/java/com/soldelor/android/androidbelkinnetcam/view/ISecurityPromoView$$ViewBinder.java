/*
 * Binds ISecurityPromoView's promo banner, which is both a field and the click target, and routes
 * taps on it through a debounced listener to promoBannerClicked. unbind clears the field but
 * leaves the listener set on the banner.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

public class ISecurityPromoView$$ViewBinder<T extends ISecurityPromoView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, and it throws if iSecurity_promo is
    // missing from the source layout.
    view = (View) finder.findRequiredView(source, R.id.iSecurity_promo, "field 'mISecurityPromo' and method 'promoBannerClicked'");
    target.mISecurityPromo = (RelativeLayout) finder.castView(view, R.id.iSecurity_promo, "field 'mISecurityPromo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View v
      ) {
        
        target.promoBannerClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mISecurityPromo = null;
  }
}
