/*
 * Drives a NoISecurityView. Device updates from the bus set its text by whether the trial has
 * expired and store the device alias, which the signup action uses to open the registration page.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.utility.NetworkUtil;
import com.soldelor.android.androidbelkinnetcam.view.NoISecurityView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class NoISecurityPresenter {

    private NoISecurityView mView;
    private Bus mBus;
    private String mDeviceAlias;

    @Inject
    public NoISecurityPresenter(Bus bus) {
        mBus = bus;
    }

    public void attachView(NoISecurityView noISecurityView) {
        mView = noISecurityView;
        mBus.register(this);
    }

    public void detachView() {
        mBus.unregister(this);
        mView = null;
        mDeviceAlias = null;
    }

    public void iSecuritySubscriptionSignup() {
        // The alias is empty until a device update arrives after attachView, and detachView clears
        // it, so in those cases the call does nothing.
        if(!TextUtils.isEmpty(mDeviceAlias)) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(NetworkUtil.getISecurityRegistrationUrl(mView.getContext(), mDeviceAlias)));
            mView.getContext().startActivity(intent);
        }
    }

    @Subscribe
    public void deviceUpdated(DeviceModel dm) {
        mDeviceAlias = dm.getDeviceAlias();
        mView.setText(dm.hasExpiredTrial());
    }
}
