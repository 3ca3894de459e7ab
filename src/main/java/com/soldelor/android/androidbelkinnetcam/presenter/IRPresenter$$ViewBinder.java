/*
 * Fills IRPresenter's option colors and mode labels from app resources when ButterKnife binds the
 * presenter to its view, using the context that the finder takes from the source. It writes the
 * fields directly, so they must stay package-visible. unbind leaves them set.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

/**
 * ViewBinder for {@link IRPresenter} to inject resource strings and colors into the respective fields
 */
public class IRPresenter$$ViewBinder<T extends IRPresenter> implements ButterKnife.ViewBinder<T> {

    //////////////////////////////////////////////////////////////////////
    // Public Methods
    //////////////////////////////////////////////////////////////////////

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        Context context = finder.getContext(source);

        Resources resources = context.getResources();

        // The plain option color and the highlight color for the chosen option.
        target.mOptionColor = resources.getColor(android.R.color.darker_gray);
        target.mSelectedOptionColor = resources.getColor(R.color.primary_dark_material_light);

        // The status texts that setInfraredUI shows for auto, on and off.
        target.mIRAutoName = resources.getString(R.string.cam_settings_ir_auto);
        target.mIROnName = resources.getString(R.string.cam_settings_ir_on);
        target.mIROffName = resources.getString(R.string.cam_settings_ir_off);
    }

    @Override
    public void unbind(T target) {
    }
}
