package com.soldelor.android.androidbelkinnetcam.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;
import com.soldelor.android.androidbelkinnetcam.utility.NetworkUtil;

/**
 * Turns connectivity broadcasts into onConnectionStatus calls with the current state. Screens
 * register an anonymous subclass at runtime and override onConnectionStatus.
 */
public class NetworkConnectivityReceiver extends BroadcastReceiver {

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        onConnectionStatus(NetworkUtil.isConnected(context));
    }

    /**
     * Called on every connectivity broadcast, whether or not the state changed. This one only logs.
     */
    public void onConnectionStatus(boolean connected) {
        LogUtil.d(getClass().getSimpleName(), "Connected: " + connected);
    }
}
