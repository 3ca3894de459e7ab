/*
 * Fills the resource-backed fields of a RotationPresenter from the Resources of the context that
 * Butter Knife's finder resolves for the source object: two option colors and the two rotation
 * status labels.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.content.res.Resources;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

/**
 * Binds the color and string resources of a RotationPresenter.
 */
public class RotationPresenter$$ViewBinder<T extends RotationPresenter> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        Resources res = finder.getContext(source).getResources();
        target.mOptionColor = res.getColor(android.R.color.darker_gray);
        target.mSelectedOptionColor = res.getColor(R.color.primary_dark_material_light);
        target.mRightsideUp = res.getString(R.string.cam_settings_rightside_up);
        target.mUpsideDown = res.getString(R.string.cam_settings_upside_down);
    }

    /**
     * Only resource values were copied into the target, so there is nothing to release here.
     */
    @Override
    public void unbind(T target) {
    }
}
