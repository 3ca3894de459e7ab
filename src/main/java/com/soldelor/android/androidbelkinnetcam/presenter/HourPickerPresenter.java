/*
 * Links a strip of hour tabs to a gallery listener. The selected tab's position is read as the
 * hour, and selecting a tab tells the listener that the selected date changed. attachView must run
 * before any tab event or hour access.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.support.design.widget.TabLayout;

import com.soldelor.android.androidbelkinnetcam.GalleryUpdateListener;
import com.soldelor.android.androidbelkinnetcam.view.HourPickerView;

import javax.inject.Inject;

/**
 * MVP presenter for the hour picker
 */
public class HourPickerPresenter implements TabLayout.OnTabSelectedListener {

    private HourPickerView mView;
    private GalleryUpdateListener mUpdateListener;
    /**
     * True from attachView until the first selection, so a reselect of the initial tab notifies
     * the listener once.
     */
    private boolean mShouldReselect;

    @Inject
    public HourPickerPresenter() {
    }

    public void attachView(HourPickerView view, GalleryUpdateListener updateListener) {
        mView = view;

        mUpdateListener = updateListener;

        mShouldReselect = true;
    }

    public void detachView() {
        mView = null;
    }

    /**
     * The hour is the selected tab's position, and setCurrentHour selects by the same index.
     */
    public int getCurrentHour() {
        return mView.getSelectedTabPosition();
    }

    public void setCurrentHour(int hour) {
        mView.setTab(hour);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Example: right after attach, tapping the already selected tab counts as a selection.
        // Tapping it again is ignored, because onTabSelected has cleared the flag.
        if (mShouldReselect) {
            this.onTabSelected(tab);
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Cleared on any selection, so later reselects repeat nothing.
        mShouldReselect = false;

        mUpdateListener.selectedDateChanged();
    }
}
