package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

/**
 * Binds the switch of view_push_notification to PushNotificationView and routes its checked changes
 * to pushNotificationPreferenceChanged. The id is required, so a layout without it throws during
 * bind.
 */
public class PushNotificationView$$ViewBinder<T extends PushNotificationView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.push_notification_switch, "field 'mPushSwitch' and method 'pushNotificationPreferenceChanged'");
    target.mPushSwitch = finder.castView(view, R.id.push_notification_switch, "field 'mPushSwitch'");
    // The listener fires on every state change, including those made by setChecked.
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.pushNotificationPreferenceChanged(button, isChecked);
        }
      });
  }

  /**
   * Only the field is cleared; the checked-change listener stays on the switch.
   */
  @Override public void unbind(T target) {
    target.mPushSwitch = null;
  }
}
