/*
 * Connects CameraSetupActivity's web view to the layout and reads the server string from resources
 * when the activity binds itself.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class CameraSetupActivity$$ViewBinder<T extends CameraSetupActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setup_webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.setup_webview, "field 'mWebView'");
    // The server address is a resource string rather than a view, so unbind leaves it set.
    target.mServer = finder.getContext(source).getResources().getString(R.string.server);
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
  }
}
