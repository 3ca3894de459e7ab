package com.renriza.mobilesdk;

import android.util.Log;

/**
 * Debug logging for the SDK, the messaging layer and the protocol library.
 */
public class LogUtils {
    private static final String TAG = "RenrizaSdk";

    public static void println(String msg) {
        println(TAG, msg);
    }

    public static void println(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
