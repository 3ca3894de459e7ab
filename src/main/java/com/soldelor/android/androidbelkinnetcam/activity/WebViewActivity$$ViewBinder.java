/*
 * Fills WebViewActivity's eight view fields from the layout and its five string fields from
 * resources. Each required view must exist under its id, or binding fails with the quoted field
 * description; castView gives each view its field's type.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class WebViewActivity$$ViewBinder<T extends com.soldelor.android.androidbelkinnetcam.activity.WebViewActivity> implements ButterKnife.ViewBinder<T> {

  // Field Binding
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.content, "field 'mContent'");
    target.mContent = finder.castView(view, R.id.content, "field 'mContent'");
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress_bar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.version_textview, "field 'mVersionTextView'");
    target.mVersionTextView = finder.castView(view, R.id.version_textview, "field 'mVersionTextView'");
    view = finder.findRequiredView(source, R.id.build_date_textview, "field 'mBuildDateTextView'");
    target.mBuildDateTextView = finder.castView(view, R.id.build_date_textview, "field 'mBuildDateTextView'");
    view = finder.findRequiredView(source, R.id.app_info_container, "field 'mAppInfoContainer'");
    target.mAppInfoContainer = finder.castView(view, R.id.app_info_container, "field 'mAppInfoContainer'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");

    // String Binding
    Resources res = finder.getContext(source).getResources();
    target.titleExtraName = res.getString(R.string.extra_webview_title);
    target.showAppInfoExtraName = res.getString(R.string.extra_webview_show_app_info);
    target.webViewClientExtraName = res.getString(R.string.extra_webview_client);
    target.mVersionFormat = res.getString(R.string.android_version_format);
    target.mBuildDateFormat = res.getString(R.string.templated_build_date);
  }
  @Override public void unbind(T target) {
    // Only view fields are cleared; the resource strings stay set after unbind.
    target.mToolbar = null;
    target.mWebView = null;
    target.mContent = null;
    target.mProgressBar = null;
    target.mVersionTextView = null;
    target.mBuildDateTextView = null;
    target.mAppInfoContainer = null;
    target.mToolbarTitle = null;
  }
}
