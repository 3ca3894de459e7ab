package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.PhotoButtonPresenter;

import javax.inject.Inject;

/**
 * Acts as its own click listener. Each click asks the presenter to save the current frame; the
 * presenter keeps the button activated and unclickable until the photo is saved.
 */
public class PhotoButton extends ImageButton implements View.OnClickListener {
    @Inject PhotoButtonPresenter mPresenter;

    public PhotoButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        // Injection runs before setOnClickListener, so a click never finds mPresenter unset. The
        // image comes from the layout.
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        mPresenter.savePhoto();
    }

}
