/*
 * Shows or hides a talkback indicator view according to the latest TalkbackState posted on the
 * Otto bus. It registers in its constructor, starting from DISABLED, so it tracks states even with
 * no view attached, and attachView applies the stored state at once. Any state except DISABLED,
 * INTERACTED included, makes the view visible.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.view.View;

import com.soldelor.android.androidbelkinnetcam.view.TalkbackIndicatorView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class TalkbackIndicatorPresenter {
    private TalkbackIndicatorView mView;
    private TalkbackPresenter.TalkbackState mState;

    @Inject
    public TalkbackIndicatorPresenter(Bus bus) {
        bus.register(this);
        mState = TalkbackPresenter.TalkbackState.DISABLED;
    }

    public void attachView(TalkbackIndicatorView view) {
        mView = view;
        updateUI();
    }

    public void detachView() {
        mView = null;
    }

    @Subscribe
    public void onTalkbackStateChanged(TalkbackPresenter.TalkbackState state) {
        mState = state;
        updateUI();
    }

    private void updateUI() {
        if (mView != null) {
            mView.setVisibility((mState == TalkbackPresenter.TalkbackState.DISABLED) ? View.GONE : View.VISIBLE);
        }
    }
}
