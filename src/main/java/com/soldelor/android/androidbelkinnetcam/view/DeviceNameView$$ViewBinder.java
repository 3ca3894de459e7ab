/*
 * Connects the layout children of DeviceNameView to its fields and sends their events back to the
 * view. bind finds each required child by id, casts it to the field's type and attaches the
 * listeners, and unbind clears the same three fields. If a required child is missing,
 * findRequiredView fails with the quoted field description, so the layout must contain all three
 * ids.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

/**
 * A ViewBinder which performs injection of annotated views using the
 * {@link ButterKnife.Finder Finder<T>} class.
 */
public class DeviceNameView$$ViewBinder<T extends DeviceNameView> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.device_name_text, "field 'mDeviceName' and method 'deviceNameClicked'");
    target.mDeviceName = finder.castView(view, R.id.device_name_text, "field 'mDeviceName'");
    // The debouncing listener ignores repeat clicks that come in quick succession, so a fast
    // double tap on the name text calls deviceNameClicked only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.deviceNameClicked();
        }
      }
    );
    view = finder.findRequiredView(source, R.id.device_name_edit, "field 'mEditDeviceName' and method 'deviceNameEditAction'");
    target.mEditDeviceName = finder.castView(view, R.id.device_name_edit, "field 'mEditDeviceName'");
    ((TextView) view).setOnEditorActionListener(
      new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
          return target.deviceNameEditAction(p0, p1, p2);
        }
      }
    );
    view = finder.findRequiredView(source, R.id.device_name_switcher, "field 'mDeviceNameSwitcher'");
    target.mDeviceNameSwitcher = finder.castView(view, R.id.device_name_switcher, "field 'mDeviceNameSwitcher'");
  }

  @Override
  public void unbind(T target) {
    target.mDeviceName = null;
    target.mEditDeviceName = null;
    target.mDeviceNameSwitcher = null;
  }
}
