package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.CompoundButton;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

/**
 * Binds the switch of view_email_notification to EmailNotificationView and routes its checked
 * changes to emailNotificationPreferenceChanged. The id is required, so a layout without it throws
 * during bind.
 */
public class EmailNotificationView$$ViewBinder<T extends EmailNotificationView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email_notification_switch, "field 'mEmailSwitch' and method 'emailNotificationPreferenceChanged'");
    target.mEmailSwitch = finder.castView(view, R.id.email_notification_switch, "field 'mEmailSwitch'");
    // The listener fires on every state change, including those made by setChecked.
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(CompoundButton button, boolean isChecked) {
          target.emailNotificationPreferenceChanged(button, isChecked);
        }
      });
  }

  /**
   * Only the field is cleared; the checked-change listener stays on the switch.
   */
  @Override public void unbind(T target) {
    target.mEmailSwitch = null;
  }
}
