/*
 * Fills FirmwareVersionPresenter's string field from resources when ButterKnife binds it to a
 * view.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class FirmwareVersionPresenter$$ViewBinder<T extends FirmwareVersionPresenter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mFirmwarePrefix = finder.getContext(source).getResources().getString(R.string.cam_settings_firmware_prefix);
  }

  /**
   * There is nothing to clear, since only a string was bound.
   */
  @Override public void unbind(T target) {
  }
}
