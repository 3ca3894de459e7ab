/*
 * Binds the views of a CameraClipsTabFragment's inflated layout to its fields and wires a click on
 * the clips gallery view to openClipsGallery. bind looks up each view by resource ID in the source
 * through the Finder, which fails with the quoted field description if a required view is absent,
 * and then casts the view to the field's type. unbind sets every bound field back to null so the
 * fragment keeps no references to the old view hierarchy.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.view.ClipsGalleryView;
import com.soldelor.android.androidbelkinnetcam.view.ISecurityExpirationView;
import com.soldelor.android.androidbelkinnetcam.view.NoISecurityView;
import com.soldelor.android.androidbelkinnetcam.view.PushNotificationView;
import com.soldelor.android.androidbelkinnetcam.view.RecentClipsView;
import com.soldelor.android.androidbelkinnetcam.view.SaveClipsView;

/**
 * Field and method binding for Butter Knife's view injection.
 */
public class CameraClipsTabFragment$$ViewBinder<T extends com.soldelor.android.androidbelkinnetcam.fragment.CameraClipsTabFragment> implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup; after each step it holds the view just found.
        View view;
        view = finder.findRequiredView(source, R.id.unavailable_text, "field 'mUnavailableTextView'");
        target.mUnavailableTextView = finder.castView(view, R.id.unavailable_text, "field 'mUnavailableTextView'");
        view = finder.findRequiredView(source, R.id.push_notification_view, "field 'mPushNotificationView'");
        target.mPushNotificationView = finder.castView(view, R.id.push_notification_view, "field 'mPushNotificationView'");
        view = finder.findRequiredView(source, R.id.save_clips_view, "field 'mSaveClipsView'");
        target.mSaveClipsView = finder.castView(view, R.id.save_clips_view, "field 'mSaveClipsView'");
        // The description names both the field and the click method, so a missing
        // clips_library_view reports both uses.
        view = finder.findRequiredView(source,
                R.id.clips_library_view, "field 'mClipsGalleryView' and method 'openClipsGallery'");
        target.mClipsGalleryView = finder.castView(view, R.id.clips_library_view, "field 'mClipsGalleryView'");
        // The listener goes on the found view itself, not on the cast field; the debouncing base
        // class ignores clicks that arrive while an earlier click is still being debounced.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(
                    View clickedView
            ) {
                target.openClipsGallery();
            }
        });
        view = finder.findRequiredView(source, R.id.recent_clips_view, "field 'mRecentClipsView'");
        target.mRecentClipsView = finder.castView(view, R.id.recent_clips_view, "field 'mRecentClipsView'");
        view = finder.findRequiredView(source, R.id.iSecurity_expiration_view, "field 'mISecurityExpirationView'");
        target.mISecurityExpirationView = finder.castView(view, R.id.iSecurity_expiration_view, "field 'mISecurityExpirationView'");
        view = finder.findRequiredView(source, R.id.iSecurity_container, "field 'mISecurityViewsContainer'");
        target.mISecurityViewsContainer = finder.castView(view, R.id.iSecurity_container, "field 'mISecurityViewsContainer'");
        view = finder.findRequiredView(source, R.id.no_iSecurity_view, "field 'mNoISecurityView'");
        target.mNoISecurityView = finder.castView(view, R.id.no_iSecurity_view, "field 'mNoISecurityView'");
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the click listener set in bind is not removed here.
        target.mUnavailableTextView = null;
        target.mPushNotificationView = null;
        target.mSaveClipsView = null;
        target.mClipsGalleryView = null;
        target.mRecentClipsView = null;
        target.mISecurityExpirationView = null;
        target.mISecurityViewsContainer = null;
        target.mNoISecurityView = null;
    }
}
