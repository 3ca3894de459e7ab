package com.soldelor.android.androidbelkinnetcam.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports the outcome of one DownloadManager download, matched by the id given at construction.
 */
public abstract class DownloadCompleteReceiver extends BroadcastReceiver {

    private long mDownloadId;

    public static IntentFilter getIntentFilter() {
        return new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
    }

    public DownloadCompleteReceiver(long downloadId) {
        super();
        mDownloadId = downloadId;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent.getAction() == DownloadManager.ACTION_DOWNLOAD_COMPLETE) {

            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            // Broadcasts for other downloads are ignored.
            if (downloadId == mDownloadId) {
                long status = intent.getLongExtra(DownloadManager.COLUMN_STATUS, 0);
                // Any status other than STATUS_FAILED, including a missing extra, is treated as
                // success.
                if (status == DownloadManager.STATUS_FAILED) {
                    onDownloadFailed();
                } else {
                    onDownloadComplete();
                }
            }
        }
    }

    public abstract void onDownloadComplete();

    public abstract void onDownloadFailed();
}
