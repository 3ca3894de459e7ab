/*
 * Binds a device row holder to its layout. bind looks up the name text, icon, feed badge and
 * firmware notice views by id and casts them into the holder's fields, then reads two top margins
 * in pixels from resources. unbind clears only the four view fields and leaves the two margin ints
 * as they were read.
 */
package com.soldelor.android.androidbelkinnetcam.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

// Generated code from Butter Knife. Do not modify!
public class DeviceRecyclerViewAdapter$DeviceViewHolder$$ViewBinder<T extends DeviceRecyclerViewAdapter.DeviceViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name is the description the Finder reports when the required view is not in
    // the layout.
    view = finder.findRequiredView(source, R.id.device_name, "field 'deviceName'");
    target.deviceName = finder.castView(view, R.id.device_name, "field 'deviceName'");
    view = finder.findRequiredView(source, R.id.device_icon, "field 'deviceIcon'");
    target.deviceIcon = finder.castView(view, R.id.device_icon, "field 'deviceIcon'");
    view = finder.findRequiredView(source, R.id.device_is_feed, "field 'deviceIsFeed'");
    target.deviceIsFeed = finder.castView(view, R.id.device_is_feed, "field 'deviceIsFeed'");
    view = finder.findRequiredView(source, R.id.fw_notice_textview, "field 'firmwareNoticeTextview'");
    target.firmwareNoticeTextview = finder.castView(view, R.id.fw_notice_textview, "field 'firmwareNoticeTextview'");
    Context context = finder.getContext(source);
    Resources res = context.getResources();
    // These pixel sizes are the two values DeviceViewHolder switches the name's top margin between
    // as the firmware notice shows or hides.
    target.newTopMargin = res.getDimensionPixelSize(R.dimen.device_alias_firmware_top_margin);
    target.defaultTopMargin = res.getDimensionPixelSize(R.dimen.device_name_top_margin);
  }

  @Override public void unbind(T target) {
    target.deviceName = null;
    target.deviceIcon = null;
    target.deviceIsFeed = null;
    target.firmwareNoticeTextview = null;
  }
}
