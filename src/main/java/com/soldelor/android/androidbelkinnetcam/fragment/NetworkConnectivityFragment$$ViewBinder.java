/*
 * Fills the fragment's no-internet banner field: bind finds the required view with id no_internet
 * and casts it to RelativeLayout, and unbind clears the field so the fragment stops holding that
 * view.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class NetworkConnectivityFragment$$ViewBinder<T extends NetworkConnectivityFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.no_internet, "field 'mNoInternetBanner'");
    target.mNoInternetBanner = (RelativeLayout) finder.castView(view, R.id.no_internet, "field 'mNoInternetBanner'");
  }

  @Override public void unbind(T target) {
    target.mNoInternetBanner = null;
  }
}
