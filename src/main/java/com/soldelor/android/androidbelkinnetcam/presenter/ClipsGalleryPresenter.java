/*
 * Opens the clips gallery screen for one device. attachView supplies the view and the device
 * alias. launchClipsGallery then builds the gallery activity intent from the view's context, that
 * alias and the most recent clip from RecentClipsPresenter, and starts it.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.content.Intent;

import com.soldelor.android.androidbelkinnetcam.activity.ClipsGalleryActivity;
import com.soldelor.android.androidbelkinnetcam.view.ClipsGalleryView;

import javax.inject.Inject;

public class ClipsGalleryPresenter {

    private ClipsGalleryView mView;
    private RecentClipsPresenter mRecentClipsPresenter;
    private String mDeviceAlias;

    @Inject
    public ClipsGalleryPresenter(RecentClipsPresenter recentClipsPresenter) {
        mRecentClipsPresenter = recentClipsPresenter;
    }

    public void attachView(ClipsGalleryView view, String deviceAlias) {
        mView = view;
        mDeviceAlias = deviceAlias;
    }

    public void detachView() {
        // The alias survives detach until the next attachView overwrites it.
        mView = null;
    }

    public void launchClipsGallery() {
        Intent clipsIntent = ClipsGalleryActivity.newActivityIntent(mView.getContext(), mDeviceAlias, mRecentClipsPresenter.getMostRecentClip(), false);
        mView.getContext().startActivity(clipsIntent);
    }
}
