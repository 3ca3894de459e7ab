/*
 * Runs the firmware update flow for the camera held in its DeviceModel. Otto delivers DeviceModel
 * updates, which refresh the version text and enabled state, and FirmwareUpdateNotice events,
 * which switch the view to its completed look. The user opens a details web page that is started
 * for a result. When that page reports an initiated update, the presenter marks the model in
 * progress, opens the updating screen and starts a delayed poller on the shared HANDLER. The
 * poller refreshes the device model until the camera has gone through an upgrade and come back
 * online, then posts a success or failure notice, or it gives up after the timeout.
 */
package com.soldelor.android.androidbelkinnetcam.presenter;

import android.content.Intent;
import android.os.Handler;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.FirmwareUpdateNotice;
import com.soldelor.android.androidbelkinnetcam.FirmwareUpdateStatus;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.WebViewClientType;
import com.soldelor.android.androidbelkinnetcam.activity.ActivityResultListener;
import com.soldelor.android.androidbelkinnetcam.activity.FirmwareUpdatingActivity;
import com.soldelor.android.androidbelkinnetcam.activity.WebViewActivity;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModelFactory;
import com.soldelor.android.androidbelkinnetcam.utility.DeviceUtil;
import com.soldelor.android.androidbelkinnetcam.utility.NetworkUtil;
import com.soldelor.android.androidbelkinnetcam.view.FirmwareUpdateView;
import com.renriza.mobilesdk.Device;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Presenter for the FirmwareUpdateView.
 */
public class FirmwareUpdatePresenter
{
    /**
     * Request code passed with the web page intent and checked again in onFirmwareActivityResult.
     */
    public final static int FIRMWARE_UPDATE = 110;

    /**
     * Result codes from that page: 10 starts progress tracking, and 20 records a failure and shows
     * an alert.
     */
    public final static int FIRMWARE_UPDATE_INITIATED = 10;
    public final static int FIRMWARE_UPDATE_FAILED = 20;

    /**
     * Total polling budget: 10 * 60 * 1000 = 600000 ms, which is ten minutes.
     */
    public final static int FW_STATUS_POLLING_TIMEOUT_MS = 10 * 60 * 1000;

    /**
     * Created when the class is initialized, so it is bound to that thread's Looper; every
     * presenter instance shares it.
     */
    public static final Handler HANDLER = new Handler();

    private FirmwareUpdateView mView;
    private DeviceModel mDeviceModel;
    private ActivityResultListener mActivityResultListener;
    private Bus mBus;

    private String mUpdatedVersion;

    /**
     * Milliseconds between status polls, read from a resource in attachView; the poller also
     * subtracts it from its remaining timeout.
     */
    private int mPollingInterval;

    @Inject
    public FirmwareUpdatePresenter(Bus bus)
    {
        mBus = bus;
    }

    public void attachView(FirmwareUpdateView view, ActivityResultListener activityResultListener)
    {
        mView = view;
        mView.setPresenter(this);
        mActivityResultListener = activityResultListener;

        mPollingInterval = mView.getResources().getInteger(R.integer.firmware_update_polling_interval);

        mBus.register(this);

        updateUI();
    }

    public void detachView()
    {
        mView.setPresenter(null);
        mView = null;
        mActivityResultListener = null;

        mBus.unregister(this);
    }

    @Subscribe
    public void onDeviceModel(DeviceModel deviceModel)
    {
        mDeviceModel = deviceModel;
        if (mDeviceModel.isOnline())
        {
            updateUI();
        }
    }

    @Subscribe
    public void onFirmwareUpdateComplete(FirmwareUpdateNotice notice)
    {
        // Ignores notices for other devices by comparing aliases, and does nothing while no view
        // is attached.
        if (mView != null && notice.getDeviceAlias().equals(mDeviceModel.getDeviceAlias()))
        {
            updateUIForFirmwareUpdateComplete();
        }
    }

    private void updateUIForFirmwareUpdateComplete()
    {
        mView.adjustTextForFirmwareUpdateComplete();
        mView.showTitleOnly();
        mView.setEnabled(true);
        mView.setClickable(false);
    }

    private void updateUI()
    {
        // Needs both the view and the model, so whichever of attachView and onDeviceModel comes
        // second does the first draw.
        if (mView != null && mDeviceModel != null)
        {
            mView.getContext().getString(R.string.firmware_update_version);
            mView.setFirmwareVersionText(mDeviceModel.getFirmwareVersion(), mDeviceModel.getNewFirmwareVersion());

            // An update in progress disables the view. An update that has finished with no newer
            // version pending shows the completed state. Otherwise the view is left as it is.
            if (mDeviceModel.isFirmwareUpdateInProgress())
            {
                mView.setEnabled(false);
            }
            else if (mDeviceModel.isFirmwareUpdated() && !mDeviceModel.isNewFirmwareAvailable())
            {
                updateUIForFirmwareUpdateComplete();
            }
        }
    }

    public void showFirmwareDetailsWebView()
    {
        mView.requestFocus();

        Intent webActivityIntent = WebViewActivity.newActivityIntent(mView.getContext(),
            NetworkUtil.getFirmwareUpdateUrl(mView.getContext(), mDeviceModel),
            mView.getContext().getString(R.string.firmware_update_title),
            WebViewClientType.FIRMWARE_CLIENT);

        mActivityResultListener.startIntentForResult(webActivityIntent, FIRMWARE_UPDATE);
    }

    public void onFirmwareActivityResult(int requestCode, int resultCode)
    {
        if (requestCode == FIRMWARE_UPDATE)
        {
            FirmwareUpdateStatus newStatus = null;
            if (resultCode == FIRMWARE_UPDATE_INITIATED)
            {
                mView.setEnabled(false);

                Intent updatingIntent = new Intent(mView.getContext(), FirmwareUpdatingActivity.class);
                mView.getContext().startActivity(updatingIntent);

                newStatus = FirmwareUpdateStatus.IN_PROGRESS;
                mUpdatedVersion = mDeviceModel.getNewFirmwareVersion();
                // Starts polling after one interval; the target version is saved first so the
                // poller can tell whether the camera came back on it.
                HANDLER.postDelayed(mStatusPollerTask, mPollingInterval);
            }
            else if (resultCode == FIRMWARE_UPDATE_FAILED)
            {
                newStatus = FirmwareUpdateStatus.FAILURE;
                AlertDialogProvider.FIRMWARE_UPDATE_FAILED.show(mView.getContext());
            }

            mDeviceModel.setFirmwareUpdateStatus(newStatus);
        }
    }

    private Runnable mStatusPollerTask = new Runnable()
    {
        private boolean mUpdating = false;
        private int mTimeoutMs = FW_STATUS_POLLING_TIMEOUT_MS;

        @Override
        public void run()
        {
            // Rebuilds mDeviceModel from the current device state on each run, replacing the model
            // this presenter holds.
            Device device = DeviceUtil.getDeviceByAlias(mDeviceModel.getDeviceAlias());
            mDeviceModel = DeviceModelFactory.updateAndGetDeviceModel(device);

            // The update counts as finished only after the device has reported an upgrade in
            // progress at least once and is then online again; before that, an online device just
            // keeps the polling going.
            if (device.getStatus().isFirmwareUpgradeInProgress())
            {
                mUpdating = true;
            }
            else if (mUpdating && mDeviceModel.isOnline())
            {
                FirmwareUpdateStatus status;
                // Success means the reported firmware equals the version recorded when the update
                // was started.
                if (mDeviceModel.getFirmwareVersion().equals(mUpdatedVersion))
                {
                    status = FirmwareUpdateStatus.SUCCESS;
                }
                else
                {
                    status = FirmwareUpdateStatus.FAILURE;
                }
                mDeviceModel.setFirmwareUpdateStatus(status);

                mBus.post(new FirmwareUpdateNotice(device.getDeviceAlias(), status));

                // Update has finished, so polling stops here.
                mUpdating = false;
                mTimeoutMs = FW_STATUS_POLLING_TIMEOUT_MS;
                return;
            }

            // Each run takes one interval from the budget. With a 30000 ms interval, for example,
            // the budget reaches 0 on the 20th run, which still reschedules, and the 21st run
            // stops and resets the counters for a later update.
            if (mTimeoutMs > 0)
            {
                mTimeoutMs -= mPollingInterval;
                HANDLER.postDelayed(mStatusPollerTask, mPollingInterval);
            }
            else
            {
                mUpdating = false;
                mTimeoutMs = FW_STATUS_POLLING_TIMEOUT_MS;
            }
        }
    };
}
