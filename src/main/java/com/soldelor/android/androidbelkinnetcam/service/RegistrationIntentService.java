/*
 * Fetches a push token for the app's sender id on the IntentService worker thread. It then fills
 * the server's push registration template with app, device, push-preference and user values and
 * queues a GET for that URL on the shared Volley queue. Outcomes are only logged: a token failure
 * sends nothing, and the server's reply body is never read.
 */
package com.soldelor.android.androidbelkinnetcam.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.utility.AppInfoUtil;
import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;
import com.soldelor.android.androidbelkinnetcam.utility.NetworkUtil;
import com.renriza.im.ServerManager;

import java.io.IOException;

/**
 * Registers this phone for push notifications after each login: it gets the push token and sends
 * it, with the signed-in user, to the server's push registration URL.
 */
public class RegistrationIntentService extends IntentService {

    /**
     * Also given to super, so it names the IntentService worker thread.
     */
    private static final String TAG = RegistrationIntentService.class.getSimpleName();

    private static final String OS = "android";
    /**
     * Literal values the template receives for pushAlert, pushSound and pushBadge.
     */
    private static final String ENABLED = "enabled";
    private static final String DISABLED = "disabled";

    public RegistrationIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        try {
            InstanceID instanceID = InstanceID.getInstance(this);
            // getToken may block on network I/O, which is allowed here because onHandleIntent runs
            // off the main thread; an IOException skips registration and nothing retries it.
            String token = instanceID.getToken(getString(R.string.gcm_sender_id),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);
            // The instance ID, not a hardware identifier, is what the server receives as
            // deviceUuid.
            sendRegistrationToServer(instanceID.getId(), token);
        } catch (IOException e) {
            LogUtil.e(TAG, "Push token not available: " + e.getMessage());
        }
    }

    /**
     * A GET on the filled push registration template, through the app's Volley queue.
     */
    private void sendRegistrationToServer(String deviceUuid, String token) {
        String url = getRegistrationUrl(deviceUuid, token);
        StringRequest request = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LogUtil.i(TAG, "Push registration sent");
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        LogUtil.e(TAG, "Push registration failed: " + error);
                    }
                });
        // add returns at once, so onHandleIntent ends before the reply arrives; the queue is tied
        // to the application context rather than to this service.
        NetworkUtil.getRequestQueue(this).add(request);
    }

    /**
     * Android has no badge, so only alerts and sounds are asked for.
     */
    private String getRegistrationUrl(String deviceUuid, String token) {
        String url = ServerManager.getPushNotificationRegistrationURLString();
        url = NetworkUtil.fill(url, "appName", getPackageManager().getApplicationLabel(getApplicationInfo()).toString());
        url = NetworkUtil.fill(url, "appVersion", AppInfoUtil.getVersionName(this));
        url = NetworkUtil.fill(url, "deviceUuid", deviceUuid);
        url = NetworkUtil.fill(url, "deviceToken", token);
        // fill URL-encodes each value, so the space here arrives encoded; for example "Google
        // Pixel" is sent as "Google%20Pixel".
        url = NetworkUtil.fill(url, "deviceName", Build.MANUFACTURER + " " + Build.MODEL);
        url = NetworkUtil.fill(url, "deviceModel", Build.MODEL);
        url = NetworkUtil.fill(url, "deviceSystemVersion", Build.VERSION.RELEASE);
        url = NetworkUtil.fill(url, "pushBadge", DISABLED);
        url = NetworkUtil.fill(url, "pushAlert", ENABLED);
        url = NetworkUtil.fill(url, "pushSound", ENABLED);
        url = NetworkUtil.fill(url, "os", OS);
        // Null when no user is signed in; fill then passes null on to ServerManager unchanged.
        url = NetworkUtil.fill(url, "username", NetworkUtil.getUsername());
        return url;
    }
}
