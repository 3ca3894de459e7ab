/*
 * A RelativeLayout for the clips gallery. Either constructor injects the gallery presenter through
 * the application context, which must implement DependencyInjector, then inflates the gallery
 * layout into this view and binds it.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.ClipsGalleryPresenter;

import javax.inject.Inject;

public class ClipsGalleryView extends RelativeLayout {

    @Inject ClipsGalleryPresenter mClipsGalleryPresenter;

    public ClipsGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClipsGalleryView(Context context) {
        super(context);
        init();
    }

    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        // Injection has already run above, so the presenter is set before any child of the layout
        // exists.
        inflate(getContext(), R.layout.view_clips_gallery, this);
        ButterKnife.bind(this);
    }
}
