/*
 * Stand-in for Google Play services' GoogleCloudMessaging, which is not served by Maven: only the
 * scope name that InstanceID.getToken is asked for.
 */
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
