/*
 * Butter Knife binder for SettingsActivity: bind finds the toolbar view in the given source, casts
 * it to Toolbar and stores it in the activity's mToolbar field, and unbind clears that field
 * again.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class SettingsActivity$$ViewBinder<T extends SettingsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The toolbar is required; findRequiredView throws if the layout lacks it.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    // Clearing the field leaves the activity holding no view after unbind.
    target.mToolbar = null;
  }
}
