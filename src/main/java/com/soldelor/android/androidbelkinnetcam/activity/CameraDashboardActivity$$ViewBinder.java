/*
 * Connects CameraDashboardActivity's view fields to the layout and reads the device alias key
 * string. bind looks up each required view by id and casts it to the field's type. unbind clears
 * only the view references.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class CameraDashboardActivity$$ViewBinder<T extends CameraDashboardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent, and the description string names the field in
    // that error.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.sliding_tabs, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.sliding_tabs, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.toolbar_title, "field 'mToolbarTitle'");
    target.mToolbarTitle = finder.castView(view, R.id.toolbar_title, "field 'mToolbarTitle'");
    // The alias key comes from resources, not a view, so processIntent can use it right after
    // binding.
    target.mDeviceAliasKey = finder.getContext(source).getResources().getString(R.string.device_alias_key);
  }

  /**
   * mDeviceAliasKey is left as is because it holds a resource string, not a view.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mToolbarTitle = null;
  }
}
