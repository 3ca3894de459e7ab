/*
 * An image button that shows the record icon and toggles recording through an injected
 * VideoRecorderPresenter on each click. Both constructors inject the presenter before registering
 * the click listener, so the presenter is set before the first click can arrive.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.VideoRecorderPresenter;

import javax.inject.Inject;

public class VideoRecorderButton extends ImageButton implements View.OnClickListener{
    @Inject VideoRecorderPresenter mPresenter;

    public VideoRecorderButton(Context context) {
        super(context);
        init();
    }

    public VideoRecorderButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        DependencyInjector injector = (DependencyInjector) getContext().getApplicationContext();
        injector.inject(this);
        setImageResource(R.drawable.record_menu_icon);
        // The button is its own click listener; setting another listener from outside replaces
        // this one and stops the toggle.
        setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        mPresenter.toggleRecording();
    }

}
