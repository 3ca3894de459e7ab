/*
 * Binds the device list's RecyclerView, toolbar and empty-list message from the layout to
 * DeviceListActivity's fields, and clears them again on unbind.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class DeviceListActivity$$ViewBinder<T extends DeviceListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if the id is absent from the inflated
    // layout, so all three views must exist.
    view = finder.findRequiredView(source, R.id.device_list, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.device_list, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.no_devices, "field 'mNoDevices'");
    target.mNoDevices = finder.castView(view, R.id.no_devices, "field 'mNoDevices'");
  }

  @Override public void unbind(T target) {
    // Clearing the references lets the views be released once the activity unbinds.
    target.mRecyclerView = null;
    target.mToolbar = null;
    target.mNoDevices = null;
  }
}
