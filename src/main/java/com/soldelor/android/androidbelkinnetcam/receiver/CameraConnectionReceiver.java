/*
 * Tracks whether the camera device can be reached and reports changes to subclasses through
 * onConnection and onDisconnection. Detection runs once in the constructor and again on each
 * broadcast received, normally the Wi-Fi network state change given by getIntentFilter. mConnected
 * keeps repeats from being reported: a success reports only when not yet connected and the network
 * is up, and a failure reports only when currently connected. reset clears the flag, so the next
 * success reports a connection again.
 */
package com.soldelor.android.androidbelkinnetcam.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;

import com.soldelor.android.androidbelkinnetcam.utility.NetworkUtil;
import com.renriza.mobilesdk.DeviceSetupManager;
import com.renriza.mobilesdk.DeviceSetupManager.DetectionFailureReason;
import com.renriza.mobilesdk.DeviceSetupManager.DeviceDetectionListener;

public abstract class CameraConnectionReceiver extends BroadcastReceiver {

    private boolean mConnected;
    private Context mContext;
    private DeviceSetupManager mSetupManager;

    private DeviceDetectionListener mDetectionListener = new DeviceDetectionListener() {

        @Override
        public void onDeviceDetectionSucceeded(String deviceAddress) {
            // A success while the network is down is ignored and leaves mConnected false.
            if (!mConnected && NetworkUtil.isConnected(mContext)) {
                mConnected = true;
                onConnection();
            }
        }

        @Override
        public void onDeviceDetectionFailed(DetectionFailureReason reason) {
            if (mConnected) {
                mConnected = false;
                onDisconnection();
            }
        }
    };

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION);
    }

    public CameraConnectionReceiver(Context context, DeviceSetupManager setupManager) {

        mContext = context;
        mSetupManager = setupManager;
        // Detection begins as soon as the receiver is built, before it is registered for any
        // broadcast.
        mSetupManager.detectDevice(context, mDetectionListener);
    }

    public CameraConnectionReceiver(Context context) {
        this(context, new DeviceSetupManager());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mSetupManager.detectDevice(context, mDetectionListener);
    }

    public void reset() {
        mConnected = false;
    }

    public abstract void onConnection();

    public abstract void onDisconnection();
}
