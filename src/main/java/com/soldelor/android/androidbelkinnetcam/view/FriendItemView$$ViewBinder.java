/*
 * Binds a FriendItemView to its name label and sharing check image, and makes a click anywhere on
 * the friend_item_view row call onSharingClick.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;

public class FriendItemView$$ViewBinder<T extends FriendItemView> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.friend_name, "field 'mFriendName'");
    target.mFriendName = finder.castView(view, R.id.friend_name, "field 'mFriendName'");
    view = finder.findRequiredView(source, R.id.sharing_check, "field 'mSharingCheck'");
    target.mSharingCheck = finder.castView(view, R.id.sharing_check, "field 'mSharingCheck'");
    view = finder.findRequiredView(source, R.id.friend_item_view, "method 'onSharingClick'");
    // DebouncingOnClickListener ignores further clicks until the current one has been handled, so
    // a quick double tap does not toggle sharing twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clickedView) {
        target.onSharingClick(clickedView);
      }
    });
  }

  /**
   * Only the two fields are cleared; the click listener stays on the row view.
   */
  @Override public void unbind(T target) {
    target.mFriendName = null;
    target.mSharingCheck = null;
  }
}
