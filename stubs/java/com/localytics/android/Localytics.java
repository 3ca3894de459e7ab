/*
 * Stand-in for the Localytics analytics library, which is not served by Maven. Nothing is sent
 * anywhere: a tagged event is written to the log and nothing else is recorded.
 */
package com.localytics.android;

import android.util.Log;

import java.util.Map;

public class Localytics {

    private static final String TAG = "Localytics";

    public static void tagEvent(String eventName, Map<String, String> attributes) {
        Log.i(TAG, "tagEvent " + eventName + " " + attributes);
    }
}
