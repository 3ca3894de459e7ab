/*
 * Holds the sharing on/off switch and a list container of FriendItemView rows. init injects the
 * FriendPresenter, which receives each switch change; the public methods let callers set or read
 * the switch, enable it, and add or clear rows.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.support.v7.widget.SwitchCompat;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.FriendPresenter;

import javax.inject.Inject;

public class FriendView extends RelativeLayout {
    @Inject
    FriendPresenter mFriendPresenter;
    @Bind(R.id.sharing_switch)
    SwitchCompat mSharingSwitch;
    @Bind(R.id.shared_list)
    LinearLayout mSharedList;

    public FriendView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @OnCheckedChanged(R.id.sharing_switch)
    public void sharingStateChanged(CompoundButton button, boolean isChecked) {
        mFriendPresenter.sharingStateChanged(isChecked);
    }

    public void setSharingState(Boolean enableSharing) {
        // enableSharing is unboxed here, so null throws a NullPointerException.
        mSharingSwitch.setChecked(enableSharing);
    }

    public boolean getSharingState() {
        return mSharingSwitch.isChecked();
    }

    public void setSharingControlEnabled(boolean isEnabled) {
        mSharingSwitch.setEnabled(isEnabled);
    }

    public void addFriendItemView(FriendItemView friendItemView) {
        mSharedList.addView(friendItemView);
    }

    public void removeFriendItemViews() {
        // The count check skips removeAllViews, and the relayout it requests, when the list is
        // already empty.
        if (mSharedList.getChildCount() > 0) {
            mSharedList.removeAllViews();
        }
    }

    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        // inflate with this as root returns this view, so binding searches its own children;
        // injection comes first so the presenter exists before a switch change can call it.
        ButterKnife.bind(this, inflate(getContext(), R.layout.view_friend, this));
    }
}
