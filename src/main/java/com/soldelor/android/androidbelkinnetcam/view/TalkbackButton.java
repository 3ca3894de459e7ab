package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;

import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.TalkbackPresenter;

import javax.inject.Inject;

/**
 * Hold-to-talk button and its own touch listener. Talkback starts when the finger goes down and
 * stops when it lifts or slides off the button. Visibility and the activated state are set by the
 * presenter.
 */
public class TalkbackButton extends ImageButton implements View.OnTouchListener {
    @Inject TalkbackPresenter mPresenter;

    public TalkbackButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        init();
    }

    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        setOnTouchListener(this);
    }

    /**
     * Android skips this listener while the button is disabled. Every event is handed to the
     * presenter, which ends talkback on ACTION_UP or when the touch leaves the bounds; the whole
     * gesture is consumed so no click follows it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            mPresenter.startIfAvailable();
        }
        mPresenter.stopIfNoLongerHeld(view, event);
        return true;
    }

}
