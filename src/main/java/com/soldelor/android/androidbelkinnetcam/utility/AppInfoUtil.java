package com.soldelor.android.androidbelkinnetcam.utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.text.DateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Facts about the installed app: its version and build date, and whether it may use the storage
 * and the microphone.
 */
public class AppInfoUtil {

    private static final String TAG = AppInfoUtil.class.getSimpleName();

    /**
     * The manifest's versionName, or an empty string when the package cannot be read.
     */
    public static String getVersionName(Context context) {
        PackageInfo info = getPackageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * The date the app's code was built: the time stamp of classes.dex in the installed package.
     * When the package cannot be read, the date it was last installed or updated.
     */
    public static String getBuildDate(Context context) {
        long time = 0;
        ApplicationInfo appInfo = context.getApplicationInfo();
        if (appInfo != null && appInfo.sourceDir != null) {
            ZipFile apk = null;
            try {
                apk = new ZipFile(appInfo.sourceDir);
                ZipEntry dex = apk.getEntry("classes.dex");
                if (dex != null) {
                    time = dex.getTime();
                }
            } catch (IOException e) {
                LogUtil.w(TAG, "Package not readable: " + e.getMessage());
            } finally {
                if (apk != null) {
                    try {
                        apk.close();
                    } catch (IOException ignored) {
                    }
                }
            }
        }
        if (time <= 0) {
            PackageInfo info = getPackageInfo(context);
            time = info == null ? 0 : info.lastUpdateTime;
        }
        return DateFormat.getDateInstance(DateFormat.MEDIUM).format(new Date(time));
    }

    /**
     * Photos and clips go to shared external storage: it must be mounted and writable by the app.
     */
    public static boolean isStorageAccessible(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                && ContextCompat.checkSelfPermission(context,
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isMicrophoneAccessible(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED;
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.e(TAG, "Package not found: " + context.getPackageName());
            return null;
        }
    }
}
