/*
 * Fills NetworkConnectivityShadeActivity's two FrameLayout fields from the layout and its two
 * extra-key strings from resources.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class NetworkConnectivityShadeActivity$$ViewBinder<T extends com.soldelor.android.androidbelkinnetcam.activity.NetworkConnectivityShadeActivity> implements ButterKnife.ViewBinder<T> {

  // Field Binding
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.shade, "field 'mShade'");
    target.mShade = finder.castView(view, R.id.shade, "field 'mShade'");
    view = finder.findRequiredView(source, R.id.back_button_shade, "field 'mBackButtonShade'");
    target.mBackButtonShade = finder.castView(view, R.id.back_button_shade, "field 'mBackButtonShade'");

    // String Binding
    Resources res = finder.getContext(source).getResources();
    target.mExtraTopMargin = res.getString(R.string.extra_network_connectivity_top_margin);
    target.mExtraWindowFlags = res.getString(R.string.extra_network_connectivity_window_flags);
  }
  @Override public void unbind(T target) {
    // Only views are cleared; the key strings remain set.
    target.mShade = null;
    target.mBackButtonShade = null;
  }
}
