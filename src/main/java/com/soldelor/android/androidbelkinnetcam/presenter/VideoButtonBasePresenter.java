/*
 * Base for presenters that own one button-like view in mView; setViewEnabled switches enabled and
 * clickable together and sets the active or inactive alpha fraction, doing nothing while no view
 * is attached.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.view.View;

import com.soldelor.android.androidbelkinnetcam.R;

public class VideoButtonBasePresenter<T extends View> {
    protected T mView;

    public void setViewEnabled(boolean enabled) {
        if (mView != null) {
            mView.setEnabled(enabled);
            int fractionResource = enabled ? R.fraction.active_control_alpha : R.fraction.inactive_control_alpha;
            mView.setClickable(enabled);
            mView.setAlpha(mView.getResources().getFraction(fractionResource, 1, 1));
        }
    }

}
