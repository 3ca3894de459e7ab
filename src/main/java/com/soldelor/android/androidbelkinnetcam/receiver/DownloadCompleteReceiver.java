/*
 * Reports the outcome of one DownloadManager download to subclasses. Once registered with
 * getIntentFilter, it ignores other actions and other download ids. For the matching id it queries
 * the download's status and calls either onDownloadFailed or onDownloadComplete.
 */
package com.soldelor.android.androidbelkinnetcam.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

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

        if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {

            // A missing extra reads as 0, so it matches only a receiver built with id 0.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0);

            if (downloadId == mDownloadId) {
                // The broadcast carries only the id; the status is read from DownloadManager.
                Cursor cursor = ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE))
                        .query(new DownloadManager.Query().setFilterById(downloadId));
                int status = cursor.moveToFirst()
                        ? cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS)) : 0;
                // The cursor is closed before either callback runs, so subclasses never receive it
                // open.
                cursor.close();
                // Any status other than STATUS_FAILED, including a download no longer listed, is
                // treated as success.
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
