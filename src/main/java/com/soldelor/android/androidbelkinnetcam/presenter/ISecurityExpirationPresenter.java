/*
 * Shows a device's subscription end date and opens the registration page to extend it.
 * deviceUpdated, driven by the bus, records the device alias and shows or hides the date.
 * extendISecuritySubscription builds the registration URL from that alias and starts a view intent
 * on it. Since detachView clears the alias, the extend action does nothing after a new attach
 * until the next device update.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.model.NetCamDate;
import com.soldelor.android.androidbelkinnetcam.utility.NetworkUtil;
import com.soldelor.android.androidbelkinnetcam.view.ISecurityExpirationView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * MVP Presenter for iSecurity expiration date
 */
public class ISecurityExpirationPresenter {

    private Bus mBus;

    private ISecurityExpirationView mView;
    
    private String mDeviceAlias;

    @Inject
    public ISecurityExpirationPresenter(Bus bus) {
        mBus = bus;
    }

    public void attachView(ISecurityExpirationView view) {
        mView = view;

        mBus.register(this);
    }

    public void detachView() {
        mBus.unregister(this);

        mView = null;
        
        // With the alias cleared, extendISecuritySubscription does nothing while detached.
        mDeviceAlias = null;
    }
    
    public void extendISecuritySubscription() {
        // A null or empty alias means no device has been seen, so no page is opened.
        if (!TextUtils.isEmpty(mDeviceAlias)) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(NetworkUtil.getISecurityRegistrationUrl(mView.getContext(),
                    mDeviceAlias)));

            mView.getContext().startActivity(i);
        }
    }

    @Subscribe
    public void deviceUpdated(DeviceModel device) {
        mDeviceAlias = device.getDeviceAlias();
        
        // Unlike the IR and friend presenters, this one updates the view whether or not the device
        // is online.
        if (device.isISecurityEnabled()) {
            // The stored end time is wrapped in NetCamDate and shown as month-day-year text.
            NetCamDate date = new NetCamDate(device.getISecurityEndTime());

            mView.setExpirationDate(date.getMonthDayYear());

            mView.setVisibility(View.VISIBLE);
        }
        else {
            mView.setVisibility(View.GONE);
        }
    }
}
