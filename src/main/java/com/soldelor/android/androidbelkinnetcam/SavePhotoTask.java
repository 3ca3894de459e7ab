/*
 * Background task that writes one bitmap to one of two places: the app's private files directory
 * under a given key, or a timestamped JPEG in the public camera folder. It reports the outcome
 * through onComplete or onError on the main thread. Callers override those two hooks; the base
 * versions only log an error or do nothing.
 */
package com.soldelor.android.androidbelkinnetcam;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;

import com.soldelor.android.androidbelkinnetcam.utility.BitmapUtil;
import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class SavePhotoTask extends AsyncTask<Bitmap, Void, Boolean> {
    private Context mContext;
    private String mPrefsKey;

    public SavePhotoTask(Context context) {
        this(context, null);
    }

    public SavePhotoTask(Context context, String key) {
        mContext = context.getApplicationContext();
        mPrefsKey = key;
    }

    @Override
    protected Boolean doInBackground(Bitmap... bmp) {
        // Anything other than exactly one bitmap counts as failure.
        if (bmp != null && bmp.length == 1) {
            if (mPrefsKey != null) {
                // A key selects the private path, where the file is named by the key inside
                // getFilesDir.
                File file = new File(mContext.getFilesDir(), mPrefsKey);
                final String key = mPrefsKey;
                boolean saved = BitmapUtil.saveBitmap(mContext, bmp[0], file, key);
                // Success is reported from the result of saveBitmap.
                return saved;
            } else {
                try {
                    File directory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                    long time = System.currentTimeMillis();
                    // Named by the current time in milliseconds, so two saves in the same
                    // millisecond target the same file.
                    File file = new File(directory, time+".jpg");
                    FileOutputStream out = new FileOutputStream(file);

                    boolean success = BitmapUtil.saveBitmapToFile(bmp[0], out);
                    if (success) {
                        Uri imageFileUri = Uri.fromFile(file);
                        // The media scan broadcast lets the new file show up in gallery apps.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, imageFileUri);
                        mContext.sendBroadcast(mediaScanIntent);
                        if (imageFileUri != null) {
                            return true;
                        }
                    }
                } catch (FileNotFoundException e) {
                    return false;
                }
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean saveSuccess) {
        super.onPostExecute(saveSuccess);
        // doInBackground returns true or false on every path, so the unboxing here never sees
        // null.
        if (saveSuccess) {
            onComplete();
        } else {
            onError();
        }
    }

    public void onError() {
        LogUtil.w(getClass().getSimpleName(), "Error saving photo from video");
    }

    public void onComplete() {

    }

}
