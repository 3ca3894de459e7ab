/*
 * Copies two option colors from the Resources of the source's context into a SizePresenter's color
 * fields.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.content.res.Resources;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

/**
 * Binds the color resources of a SizePresenter.
 */
public class SizePresenter$$ViewBinder<T extends SizePresenter> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        Resources res = finder.getContext(source).getResources();
        target.mOptionColor = res.getColor(android.R.color.darker_gray);
        target.mSelectedOptionColor = res.getColor(R.color.primary_dark_material_light);
    }

    /**
     * Only resource values were bound, so there is nothing to undo.
     */
    @Override
    public void unbind(T target) {
    }
}
