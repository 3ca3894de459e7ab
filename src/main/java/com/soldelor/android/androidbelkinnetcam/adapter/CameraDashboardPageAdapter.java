/*
 * Supplies a camera dashboard pager with three tab fragments for one device alias: the live camera
 * view, its clips and its settings. Each fragment is built from the stored context and alias. The
 * FragmentManager given to the parent keeps the fragments it has created, so getItem runs only for
 * a page it has not built yet.
 */
package com.soldelor.android.androidbelkinnetcam.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentPagerAdapter;

import com.soldelor.android.androidbelkinnetcam.fragment.CameraClipsTabFragment;
import com.soldelor.android.androidbelkinnetcam.fragment.CameraSettingsTabFragment;
import com.soldelor.android.androidbelkinnetcam.fragment.CameraTabFragment;

public class CameraDashboardPageAdapter extends FragmentPagerAdapter {
    private String mDeviceAlias;
    /**
     * Must match the cases getItem handles, or any extra pages would all show settings.
     */
    private static final int NUM_PAGES = 3;
    private Context mContext;

    public CameraDashboardPageAdapter(Context context, FragmentManager fragmentManager, String deviceAlias) {
        super(fragmentManager);
        mDeviceAlias = deviceAlias;
        mContext = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return CameraTabFragment.newInstance(mContext, mDeviceAlias);
            case 1:
                return CameraClipsTabFragment.newInstance(mContext, mDeviceAlias);
            // Position 2 and any out-of-range value fall through to the settings tab.
            case 2:
            default:
                return CameraSettingsTabFragment.newInstance(mContext, mDeviceAlias);
        }
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }
}
