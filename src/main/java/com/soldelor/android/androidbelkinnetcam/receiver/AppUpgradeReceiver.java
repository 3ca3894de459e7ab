/*
 * Logs each broadcast it receives and calls RateMe.reset with the receiving context only when the
 * action says this app's own package was replaced by an update.
 */
package com.soldelor.android.androidbelkinnetcam.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;
import com.soldelor.android.androidbelkinnetcam.utility.RateMe;

public class AppUpgradeReceiver extends BroadcastReceiver {

    public static final String TAG = AppUpgradeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        LogUtil.i(TAG, "Broadcast received: " + intent.getAction());

        if (intent.getAction().equals(Intent.ACTION_MY_PACKAGE_REPLACED)) {
            RateMe.reset(context);
        }
    }
}
