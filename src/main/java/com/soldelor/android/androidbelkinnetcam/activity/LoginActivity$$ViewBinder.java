/*
 * Sets LoginActivity's auto-login preference key and server URL from string resources at bind
 * time. unbind does nothing because no views are held.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    target.mAutoLoginKey = res.getString(R.string.settings_auto_login_key);
    target.mServerUrl = res.getString(R.string.server);
  }

  @Override public void unbind(T target) {
  }
}
