/*
 * Fills the presenter's mSoundKey from the settings_sound_key string resource, using the resources
 * of the context found for the bound source; unbind leaves the field unchanged.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.content.Context;
import android.content.res.Resources;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;

public class VideoRecorderPresenter$$ViewBinder<T extends VideoRecorderPresenter> implements ButterKnife.ViewBinder<T> {

    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        Context context = finder.getContext(source);
        Resources res = context.getResources();
        target.mSoundKey = res.getString(R.string.settings_sound_key);
    }

    @Override public void unbind(T target) { }
}
