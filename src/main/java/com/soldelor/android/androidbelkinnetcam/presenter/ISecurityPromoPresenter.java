/*
 * Shows a signup banner for devices that lack the subscription and opens the registration page for
 * the current device. The banner starts hidden when a view attaches. deviceUpdated, from the bus,
 * records the alias and, only for online devices with storage, shows or hides the banner.
 * signupForISecurity opens the page only when an alias is known.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.utility.NetworkUtil;
import com.soldelor.android.androidbelkinnetcam.view.ISecurityPromoView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * MVP Presenter for iSecurity promotion
 */
public class ISecurityPromoPresenter {

    private Bus mBus;

    private ISecurityPromoView mView;
    
    private String mDeviceAlias;

    @Inject
    public ISecurityPromoPresenter(Bus bus) {
        mBus = bus;
    }

    public void attachView(ISecurityPromoView view) {
        mView = view;

        // The banner is hidden before registering, so it stays hidden until a qualifying device
        // update arrives.
        initializeView();
        
        mBus.register(this);
    }

    public void detachView() {
        mBus.unregister(this);

        mView = null;
        
        // With the alias cleared, signupForISecurity does nothing while detached.
        mDeviceAlias = null;
    }
    
    public void signupForISecurity() {
        // A null or empty alias means no device has been seen, so nothing is started.
        if (!TextUtils.isEmpty(mDeviceAlias)) {
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(NetworkUtil.getISecurityRegistrationUrl(mView.getContext(),
                    mDeviceAlias)));
            
            mView.getContext().startActivity(i);
        }
    }
    
    private void initializeView() {
        mView.hidePromoBanner();
    }

    private void setPromoBannerVisibility(DeviceModel device) {
        if (device.isISecurityEnabled()) {
            mView.hidePromoBanner();
        } else {
            mView.showPromoBanner();
        }
    }

    @Subscribe
    public void deviceUpdated(DeviceModel device) {
        mDeviceAlias = device.getDeviceAlias();
        
        // Offline or storage-less devices leave the banner as it was; the alias is still recorded
        // above, so signup works either way.
        if (device.isOnline() && device.hasStorageCapabilities()) {
            setPromoBannerVisibility(device);
        }
    }
}
