/*
 * Binds a FriendView's sharing switch and shared-friend list, and routes each checked-state change
 * of the switch to sharingStateChanged.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class FriendView$$ViewBinder<T extends FriendView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup serves both the field and the listener, which is why the description names the
    // field and the method together.
    view = finder.findRequiredView(source, R.id.sharing_switch, "field 'mSharingSwitch' and method 'sharingStateChanged'");
    target.mSharingSwitch = finder.castView(view, R.id.sharing_switch, "field 'mSharingSwitch'");
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override public void onCheckedChanged(
          CompoundButton button,
          boolean isChecked
        ) {
          // This fires whenever the checked state actually changes, including through setChecked,
          // so FriendView.setSharingState also reaches the presenter.
          target.sharingStateChanged(button, isChecked);
        }
      });
    view = finder.findRequiredView(source, R.id.shared_list, "field 'mSharedList'");
    target.mSharedList = finder.castView(view, R.id.shared_list, "field 'mSharedList'");
  }

  @Override public void unbind(T target) {
    target.mSharingSwitch = null;
    target.mSharedList = null;
  }
}
