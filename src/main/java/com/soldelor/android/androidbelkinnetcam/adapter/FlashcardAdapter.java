/*
 * Gives a pager one FlashcardFragment per FlashcardType constant, in declaration order, so adding
 * or reordering constants changes the pages. As a state pager adapter, it may destroy off-screen
 * fragments and rebuild them through getItem, keeping only their saved state.
 */
package com.soldelor.android.androidbelkinnetcam.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.support.v13.app.FragmentStatePagerAdapter;

import com.soldelor.android.androidbelkinnetcam.FlashcardType;
import com.soldelor.android.androidbelkinnetcam.fragment.FlashcardFragment;

/**
 * Adapter which supplies a flashcard fragment for each flashcard type
 */
public class FlashcardAdapter extends FragmentStatePagerAdapter {

    private Context mContext;

    public FlashcardAdapter(FragmentManager fm, Context context) {
        super(fm);
        mContext = context;
    }

    @Override
    public Fragment getItem(int i) {
        // i must lie between 0 and the constant count minus one, or the array lookup throws.
        return FlashcardFragment.newInstance(FlashcardType.values()[i], mContext);
    }

    @Override
    public int getCount() {
        return FlashcardType.values().length;
    }
}
