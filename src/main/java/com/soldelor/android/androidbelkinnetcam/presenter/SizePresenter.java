/*
 * Manages the video resolution setting through a SizeView. Its option list holds one
 * SizeOptionView per resolution the device offers, built lazily from the first online DeviceModel
 * seen on the Otto bus. deviceUpdated refreshes the selected option and the status text.
 * optionSelected, reached through the presenter handed to each option view, writes the resolution
 * to the model, updates the UI, closes the list and sends the change through DeviceUpdateManager.
 * detachView tears down the option views, so a later attachView rebuilds them.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import butterknife.BindColor;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;
import com.soldelor.android.androidbelkinnetcam.view.SizeOptionView;
import com.soldelor.android.androidbelkinnetcam.view.SizeView;
import com.google.common.eventbus.AllowConcurrentEvents;
import com.renriza.mobilesdk.Resolution;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SizePresenter {
    private Bus mBus;
    private DeviceUpdateManager mUpdateManager;
    private SizeView mView;
    /**
     * True only between adjustSizeView opening the list and hideSettingsOptions closing it.
     */
    private Boolean mIsVisible;
    private DeviceModel mDevice;
    /**
     * Null until setVideoSizeUI finds options, and again after detachView. A non-null list means
     * its views are already added to mView.
     */
    private List<SizeOptionView> mSizeOptionViews;

    @BindColor(android.R.color.darker_gray)
    int mOptionColor;
    @BindColor(R.color.primary_dark_material_light)
    int mSelectedOptionColor;

    @Inject
    public SizePresenter(final Bus bus, final DeviceUpdateManager updateManager) {
        mBus = bus;
        mUpdateManager = updateManager;
        mIsVisible = false;
    }

    public void attachView(SizeView view) {
        mView = view;
        // The view receives this presenter before resources are bound and before the bus
        // registration that can lead to setVideoSizeUI.
        mView.attachSizePresenter(this);
        ButterKnife.bind(this, mView);
        mBus.register(this);
    }

    public void detachView() {
        mBus.unregister(this);
        // focusLost and the option removal both use mView, so mView is cleared only at the end.
        focusLost();
        mView.removeSizeOptionViews();
        mSizeOptionViews = null;
        mView.detachSizePresenter();
        mView = null;
    }

    public void adjustSizeView() {
        mView.requestFocus();
        if (mIsVisible) {
            hideSettingsOptions();
        } else {
            mIsVisible = true;
            mView.setOptionsVisible();
        }
    }

    public void optionSelected(Resolution selectedSize) {
        mDevice.setVideoSize(selectedSize);
        setVideoSizeUI(selectedSize, true);

        mUpdateManager.updateDevice(mDevice, AlertDialogProvider.DEVICE_UPDATE_FAILED.create(mView.getContext(), mDevice.getDisplayName()));
    }

    public void focusLost() {
        if (mView != null) {
            hideSettingsOptions();
        }
    }

    private void setVideoSizeUI(Resolution selectedSize, boolean hideOptions) {
        // Options are built once per attach. Later updates only change the selection, even if the
        // device reports a different option list.
        if (mSizeOptionViews == null) {
            List<Resolution> videoSizeOptions = mDevice.getVideoSizeOptions();
            if (videoSizeOptions != null) {
                mSizeOptionViews = new ArrayList<>(videoSizeOptions.size());
                for (Resolution size : videoSizeOptions) {
                    SizeOptionView sizeOptionView = new SizeOptionView(mView.getContext(), size, this);
                    mView.addSizeOptionView(sizeOptionView);
                    mSizeOptionViews.add(sizeOptionView);
                }
                // The last option hides its divider. With three resolutions, only the third loses
                // it, and an empty list skips this step.
                if (mSizeOptionViews.size() > 0) {
                    mSizeOptionViews.get(mSizeOptionViews.size() - 1).hideDivider();
                }
            }
        }
        // Selects only the options whose resolution equals the chosen one and clears all the
        // others.
        for (SizeOptionView sizeOptionView: mSizeOptionViews) {
            if (selectedSize.equals(sizeOptionView.getSize())) {
                sizeOptionView.setSelected(true);
            } else {
                sizeOptionView.setSelected(false);
            }
        }
        // The status text uses the Resolution's toString form.
        mView.setSizeStatusText(selectedSize.toString());

        if (hideOptions) {
            hideSettingsOptions();
        }
    }

    private void hideSettingsOptions() {
        mView.setOptionsGone();
        mIsVisible = false;
    }

    @AllowConcurrentEvents
    @Subscribe
    public void deviceUpdated(DeviceModel deviceModel) {
        // Any exception from storing the model or building and updating the options is logged
        // under the class's simple name instead of reaching the bus poster.
        try {
            mDevice = deviceModel;
            // A null model is handled like an offline one: the option list is closed.
            if (mDevice != null && mDevice.isOnline()) {
                setVideoSizeUI(mDevice.getVideoSize(), false);
            } else {
                hideSettingsOptions();
            }
        } catch (Exception e) {
            LogUtil.e(SizePresenter.class.getSimpleName(), e.getMessage());
        }
    }
}
