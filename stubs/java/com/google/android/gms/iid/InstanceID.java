/*
 * Stand-in for Google Play services' InstanceID (GCM), which is not served by Maven. There is no
 * Play services here: the instance id and each push token are random values made on first use and
 * kept in the app's private preferences, so they stay the same for the install.
 */
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

public class InstanceID {

    private static final String PREFS_NAME = "instance_id_stand_in";
    private static final String KEY_ID = "id";

    private static InstanceID sInstance;

    private final SharedPreferences mPrefs;

    public static synchronized InstanceID getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new InstanceID(context.getApplicationContext());
        }
        return sInstance;
    }

    private InstanceID(Context context) {
        mPrefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The id of this app install.
     */
    public synchronized String getId() {
        return getOrCreate(KEY_ID);
    }

    /**
     * The push token for the sender (authorizedEntity) and scope.
     */
    public synchronized String getToken(String authorizedEntity, String scope, Bundle extras)
            throws IOException {
        return getOrCreate("token|" + authorizedEntity + "|" + scope);
    }

    private String getOrCreate(String key) {
        String value = mPrefs.getString(key, null);
        if (value == null) {
            value = UUID.randomUUID().toString().replace("-", "");
            mPrefs.edit().putString(key, value).commit();
        }
        return value;
    }
}
