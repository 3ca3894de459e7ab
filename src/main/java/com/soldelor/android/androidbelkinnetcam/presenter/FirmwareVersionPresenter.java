/*
 * Keeps a TextView showing the firmware version of the camera whose DeviceModel arrives on the
 * Otto bus, formatted with a prefix resource.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.widget.TextView;

import butterknife.BindString;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Presenter for the firmware version text.
 */
public class FirmwareVersionPresenter
{
    private Bus mBus;
    private DeviceModel mDevice;
    private TextView mView;

    @BindString(R.string.cam_settings_firmware_prefix)
    String mFirmwarePrefix;

    @Inject
    public FirmwareVersionPresenter(Bus bus)
    {
        mBus = bus;
    }

    public void attachView(TextView view)
    {
        mView = view;
        // Binds the prefix string before registering, so it is set before any DeviceModel event
        // can be formatted.
        ButterKnife.bind(this, view);
        mBus.register(this);
    }

    public void detachView()
    {
        mBus.unregister(this);
        mView = null;
    }

    private void setFirmwareVersionText()
    {
        // The prefix resource is the format string, so the version lands where its format
        // specifier is.
        String firmwareText = String.format(mFirmwarePrefix, mDevice.getFirmwareVersion());
        mView.setText(firmwareText);
    }

    @Subscribe
    public void deviceUpdated(DeviceModel deviceModel)
    {
        mDevice = deviceModel;

        // Offline devices leave the text that was last shown unchanged.
        if (mDevice.isOnline())
        {
            setFirmwareVersionText();
        }
    }
}
