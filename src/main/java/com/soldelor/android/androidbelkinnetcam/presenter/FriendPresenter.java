/*
 * Keeps a list of friend rows in step with the sharing state of the current camera device.
 * attachView builds one row per friend from the SDK friend list and registers for bus events.
 * deviceUpdated stores the device, refreshes each row and pushes the sharing switch to the view.
 * sharingStateChanged handles the user's switch, writes the device's private flag and sends the
 * device through the update manager. mManualStateChange links the two, so the switch callback
 * caused by the presenter's own change sends nothing back.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.view.FriendItemView;
import com.soldelor.android.androidbelkinnetcam.view.FriendView;
import com.renriza.mobilesdk.FriendsManager;
import com.renriza.mobilesdk.RenrizaUser;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

/**
 * MVP Presenter that manages sharing with friends
 */
public class FriendPresenter {

    private Bus mBus;

    private DeviceUpdateManager mUpdateManager;

    private FriendView mView;

    private DeviceModel mDevice;

    /**
     * One row per friend, in the order the friend manager returns them; null after detachView.
     */
    private List<FriendItemView> mFriendItemViews;

    /**
     * Set just before the presenter moves the view's switch itself, so the callback that follows
     * is skipped once.
     */
    private boolean mManualStateChange;

    @Inject
    public FriendPresenter(Bus bus, DeviceUpdateManager updateManager) {
        mBus = bus;
        mUpdateManager = updateManager;
        mManualStateChange = false;
    }

    /**
     * The view is stored before initializeView, which needs its context and adds rows to it.
     * Registering last means no deviceUpdated arrives before the rows exist.
     */
    public void attachView(FriendView view) {
        mView = view;

        initializeView();

        mBus.register(this);
    }

    public void detachView() {
        // Unregistering first stops deviceUpdated from reaching a view that is about to be
        // cleared.
        mBus.unregister(this);

        mView.removeFriendItemViews();

        mFriendItemViews = null;

        mView = null;
    }

    /**
     * Sharing enabled means not private, so the flag is stored inverted. With no device yet
     * nothing is sent. The flag is cleared on every path, so only one callback is skipped after a
     * presenter-driven change.
     */
    public void sharingStateChanged(boolean enabled) {
        if (!mManualStateChange && mDevice != null) {
            mDevice.setDevicePrivate(!enabled);

            // send update to SDK to change visibility
            mUpdateManager.updateDevice(mDevice,
                    AlertDialogProvider.DEVICE_UPDATE_FAILED.create(mView.getContext(), mDevice.getDisplayName()));

            // Rows can be edited only while sharing is on, and their checks are re-read from the
            // device.
            updateFriendItemViews(enabled);
        }

        mManualStateChange = false;
    }

    /**
     * Does nothing until a deviceUpdated event has supplied a device; the same holds for unshare.
     */
    public void share(String friendName) {
        if (mDevice != null) {
            mDevice.share(friendName);
        }
    }

    public void unshare(String friendName) {
        if (mDevice != null) {
            mDevice.unshare(friendName);
        }
    }

    /**
     * Returns false while no device is known.
     */
    private Boolean isSharedWith(String friendDisplayName) {
        return (mDevice != null) && mDevice.isSharedWith(friendDisplayName);
    }

    /**
     * Each row is labelled with the friend's alias; an empty friend list gives an empty row list.
     */
    private void initializeView() {
        List<RenrizaUser> users = getFriends();

        mFriendItemViews = new ArrayList<>(users.size());

        for (RenrizaUser user : users) {
            FriendItemView itemView = new FriendItemView(mView.getContext(), user.getAlias());

            mView.addFriendItemView(itemView);

            mFriendItemViews.add(itemView);
        }
    }

    private void updateFriendItemViews(boolean enabled) {
        FriendItemView view;

        for (Iterator<FriendItemView> iterator = mFriendItemViews.iterator(); iterator.hasNext(); ) {
            view = iterator.next();

            view.setCheckBoxEnabled(enabled);
            // Each checkbox is re-read from the device by the friend's alias; it is false while no
            // device is known.
            view.setSharingState(isSharedWith(view.getName()));
        }
    }

    /**
     * Reads the friend list from the SDK singleton each time it is called.
     */
    private List<RenrizaUser> getFriends() {
        return FriendsManager.getInstance().getFriends();
    }

    @Subscribe
    public void deviceUpdated(DeviceModel device) {
        // Cleared first, so a leftover flag cannot swallow the user's next switch change.
        mManualStateChange = false;
        mDevice = device;

        // For an offline device the rows and switch keep their old state, though the device is
        // still stored.
        if (device.isOnline()) {
            boolean enabled = !device.isDevicePrivate();

            updateFriendItemViews(enabled);

            // Example: a device that is not private gives enabled true. If the switch shows off,
            // the presenter sets it on, and the flag makes the sharingStateChanged call this
            // causes send nothing instead of echoing the same state back.
            if (enabled != mView.getSharingState()) {
                // manually notify view of changed state since state change will not
                // pick it up since it is changing due to a model change
                mManualStateChange = true;
                mView.setSharingState(enabled);
            }
        }
    }
}
