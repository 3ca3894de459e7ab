/*
 * Connects CameraTabFragment's annotated fields to its inflated layout. bind finds each view by
 * resource id, casts it to the field's type and stores it on the target. It also hooks the link
 * text's click to openLink and loads the link string from resources. unbind clears the view fields
 * again. bind must run after the layout exists, and the view fields are usable only between bind
 * and unbind.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.view.CameraDetailView;
import com.soldelor.android.androidbelkinnetcam.view.FirmwareUpdateView;
import com.soldelor.android.androidbelkinnetcam.view.FriendView;
import com.soldelor.android.androidbelkinnetcam.view.ISecurityPromoView;

public class CameraTabFragment$$ViewBinder<T extends CameraTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is missing from the layout, and the quoted description
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.camera_detail_view, "field 'mCameraDetailView'");
    target.mCameraDetailView = finder.castView(view, R.id.camera_detail_view, "field 'mCameraDetailView'");
    view = finder.findRequiredView(source, R.id.friend_view, "field 'mFriendView'");
    target.mFriendView = finder.castView(view, R.id.friend_view, "field 'mFriendView'");
    view = finder.findRequiredView(source, R.id.firmware_update_view, "field 'mFirmwareUpdateView'");
    target.mFirmwareUpdateView = finder.castView(view, R.id.firmware_update_view, "field 'mFirmwareUpdateView'");
    view = finder.findRequiredView(source, R.id.firmware_update_card, "field 'mFirmwareUpdateCardView'");
    target.mFirmwareUpdateCardView = finder.castView(view, R.id.firmware_update_card, "field 'mFirmwareUpdateCardView'");
    // This one view both fills mLinkTextView and gets the click listener, so its description names
    // both the field and the method.
    view = finder.findRequiredView(source, R.id.netcam_link_text, "field 'mLinkTextView' and method 'openLink'");
    target.mLinkTextView = finder.castView(view, R.id.netcam_link_text, "field 'mLinkTextView'");
    // DebouncingOnClickListener ignores further clicks until the main thread runs its next posted
    // task, so a quick double tap calls openLink once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.openLink();
      }
    });
    view = finder.findRequiredView(source, R.id.camera_unavailable_message, "field 'mUnavailableMessage'");
    target.mUnavailableMessage = finder.castView(view, R.id.camera_unavailable_message, "field 'mUnavailableMessage'");
    view = finder.findRequiredView(source, R.id.iSecurity_promo_view, "field 'mISecurityPromoView'");
    target.mISecurityPromoView = finder.castView(view, R.id.iSecurity_promo_view, "field 'mISecurityPromoView'");
    // Only a string resource is read here, not a view, which is why unbind leaves
    // mNetcamLinkString set.
    target.mNetcamLinkString = finder.getContext(source).getResources().getString(R.string.netcam_link);
  }

  @Override
  public void unbind(T target) {
    // Clearing these references lets the destroyed view hierarchy be collected while the fragment
    // instance lives on.
    target.mCameraDetailView = null;
    target.mFriendView = null;
    target.mFirmwareUpdateView = null;
    target.mFirmwareUpdateCardView = null;
    target.mLinkTextView = null;
    target.mUnavailableMessage = null;
    target.mISecurityPromoView = null;
  }
}
