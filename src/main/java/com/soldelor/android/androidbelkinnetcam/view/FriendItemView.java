/*
 * Shows one friend's display name with a check image marking whether sharing with that friend is
 * on, and turns taps on the row into share or unshare calls on the injected FriendPresenter. init
 * injects the presenter, inflates and binds the layout, then looks up the display name in
 * FriendsManager by the name passed to the constructor.
 */
package com.soldelor.android.androidbelkinnetcam.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.presenter.FriendPresenter;
import com.renriza.mobilesdk.FriendsManager;

import javax.inject.Inject;

public class FriendItemView extends RelativeLayout {
    @Inject
    FriendPresenter mFriendPresenter;
    @Bind(R.id.friend_name)
    TextView mFriendName;
    @Bind(R.id.sharing_check)
    ImageView mSharingCheck;
    private Boolean mSelected;
    private String mName;

    public FriendItemView(Context context, String name) {
        super(context);
        mName = name;
        init();
    }

    @OnClick(R.id.friend_item_view)
    public void onSharingClick(View view) {
        // A disabled check makes the whole row ignore taps, which is how setCheckBoxEnabled(false)
        // blocks changes.
        if (!mSharingCheck.isEnabled()) {
            return;
        }
        // The new state inverts the current one, e.g. an unselected check becomes selected and
        // calls share(mName) with the name key, not the display name.
        boolean selected = !mSharingCheck.isSelected();
        mSharingCheck.setSelected(selected);
        if (selected) {
            mFriendPresenter.share(mName);
        } else {
            mFriendPresenter.unshare(mName);
        }
    }

    public void setSharingState(boolean isShared) {
        mSharingCheck.setSelected(isShared);
    }

    public void setCheckBoxEnabled(boolean isEnable) {
        mSharingCheck.setEnabled(isEnable);
    }

    public String getName() {
        return mName;
    }

    private void init() {
        ((DependencyInjector) getContext().getApplicationContext()).inject(this);
        inflate(getContext(), R.layout.view_friend_item, this);
        ButterKnife.bind(this);
        mFriendName.setText(FriendsManager.getInstance().getFriend(mName).getDisplayName());
    }
}
