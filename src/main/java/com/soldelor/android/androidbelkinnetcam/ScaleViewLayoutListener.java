/*
 * One-shot layout listener. On the first global layout it unregisters itself, applies the aspect
 * ratio to the view through DisplayUtil, and drops the view so later calls do nothing.
 */
package com.soldelor.android.androidbelkinnetcam;

import android.view.View;
import android.view.ViewTreeObserver;

import com.soldelor.android.androidbelkinnetcam.utility.DisplayUtil;

public class ScaleViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private View mView;
    private float mAspectRatio;

    public ScaleViewLayoutListener(View view, float aspectRatio) {
        mView = view;
        mAspectRatio = aspectRatio;
    }

    @Override
    public void onGlobalLayout() {
        if (mView != null) {
            mView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            DisplayUtil.setAspectRatio(mView, mAspectRatio);
            mView = null;
        }
    }
}
