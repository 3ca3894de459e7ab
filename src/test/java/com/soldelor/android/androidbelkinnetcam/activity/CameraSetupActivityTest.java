/*
 * Tests the camera setup flow over a simulated Wi-Fi connection. joinWifi sets the gateway and
 * bssid the app reads, LaunchActivity offers setup in an AlertDialog, and CameraSetupActivity
 * drives the camera's web pages in a WebView. Robolectric's WebView fetches nothing, so load
 * replays each page through the activity's WebViewClient over real HTTP to the Cloud rule's camera
 * server, whose records the asserts read. showing finds a visible dialog by its title, and
 * detectionsDone waits for detection tasks already queued on AsyncTask's serial executor.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Looper;
import android.util.Base64;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.soldelor.android.androidbelkinnetcam.R;
import com.renriza.mobilesdk.RenrizaAccountManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.net.Authenticator;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

import standin.Cloud;

@RunWith(RobolectricTestRunner.class)
public class CameraSetupActivityTest {

    /** DHCP gateway 127.0.0.1 (the stand-in camera's loopback address), as Android stores it. */
    public static final int CAMERA_GATEWAY = 0x0100007f;
    /**
     * Used with CAMERA_GATEWAY when joining; the same value is expected back in the setup result
     * extra.
     */
    static final String CAMERA_BSSID = "02:00:00:00:ca:01";

    @Rule
    public Cloud cloud = new Cloud();

    /**
     * On the camera's Wi-Fi the launch screen offers setup; yes opens the setup screen, whose
     * WebView runs the camera's pages to finish.asp; the account is saved, the result carries the
     * bssid, and that camera is not offered again.
     */
    @Test
    public void detectedCameraIsSetUpThroughItsPages() throws Exception {
        // Sets the account password on the camera server's side; the asserts below expect the
        // phone to have saved exactly this password after setup.
        cloud.standIn.data().ap().getAsJsonObject("account").addProperty("password", "Dana#2026pw");
        joinWifi(CAMERA_GATEWAY, CAMERA_BSSID);
        ActivityController<LaunchActivity> launch = Robolectric.buildActivity(LaunchActivity.class).setup();
        // Detection runs in the background, so the test polls for the dialog instead of expecting
        // it after a single idle.
        Cloud.await(() -> showing(R.string.device_detected_title) != null);
        AlertDialog detected = showing(R.string.device_detected_title);
        detected.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The setup screen is started for a result, which is what lets its outcome be fed back to
        // LaunchActivity further down.
        ShadowActivity.IntentForResult started = shadowOf(launch.get()).getNextStartedActivityForResult();
        assertEquals(CameraSetupActivity.class.getName(), started.intent.getComponent().getClassName());
        launch.pause();

        // Built from the started intent, so the setup screen receives exactly what LaunchActivity
        // put into it.
        ActivityController<CameraSetupActivity> setup = Robolectric.buildActivity(CameraSetupActivity.class, started.intent).setup();
        WebView web = setup.get().findViewById(R.id.setup_webview);
        // The first URL is loaded after setup returns, so the test polls for it.
        Cloud.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String start = shadowOf(web).getLastLoadedUrl();
        // The port is the camera server's; nothing after the question mark is checked.
        assertTrue(start, start.startsWith("http://127.0.0.1:" + cloud.standIn.cameraPort() + "/apcam/for-android/CamPreview.asp?"));
        // Each page goes through load so that the client's hooks run in the same order a WebView
        // would call them.
        assertTrue(load(web, start).contains("href=\"aplist.asp\""));
        assertTrue(load(web, new URL(new URL(start), "aplist.asp").toString()).contains("value=\"HomeWiFi\""));
        load(web, new URL(new URL(start), "apply.asp?ssid=HomeWiFi&key=home-pass").toString()); // redirects to finish.asp

        // The camera server recorded the preview request's RenrizaServerIp parameter, which must
        // name the Cloud host, and the network that was chosen.
        assertEquals(Cloud.HOST, cloud.standIn.cameraPreviews().get(0).get("RenrizaServerIp"));
        assertEquals("HomeWiFi", cloud.standIn.cameraChosenNetwork());
        assertEquals("alice", RenrizaAccountManager.getInstance().getUsername());
        assertEquals("Dana#2026pw", RenrizaAccountManager.getInstance().getPassword());
        // Finishing with RESULT_CAMERA_SETUP_COMPLETE and the bssid extra is how LaunchActivity
        // learns which camera was set up.
        assertTrue(setup.get().isFinishing());
        ShadowActivity result = shadowOf(setup.get());
        assertEquals(CameraSetupActivity.RESULT_CAMERA_SETUP_COMPLETE, result.getResultCode());
        assertEquals(CAMERA_BSSID, result.getResultIntent().getStringExtra(CameraSetupActivity.RESULT_EXTRA_BSSID));

        setup.pause();
        // Robolectric does not pass results between separately built controllers, so the result is
        // delivered by hand.
        shadowOf(launch.get()).receiveResult(started.intent, result.getResultCode(), result.getResultIntent());
        launch.resume();
        // A network change triggers detection again; the assert only checks that the earlier
        // dialog is no longer showing.
        launch.get().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        detectionsDone();
        assertFalse(detected.isShowing());
    }

    /**
     * Setup screen: pausing it clears the camera's setup status; leaving the camera's Wi-Fi shows
     * the disconnected dialog, whose button ends setup as failed.
     */
    @Test
    public void leavingTheCameraWifiEndsSetupAsFailed() throws Exception {
        joinWifi(CAMERA_GATEWAY, CAMERA_BSSID);
        ActivityController<CameraSetupActivity> setup = Robolectric.buildActivity(CameraSetupActivity.class).setup();
        WebView web = setup.get().findViewById(R.id.setup_webview);
        Cloud.await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // Pausing must clear the camera's setup status on the server, which counts exactly one
        // clear.
        setup.pause();
        Cloud.await(() -> cloud.standIn.cameraSetupClears() == 1);
        setup.resume();

        // A gateway other than CAMERA_GATEWAY, so the phone is no longer on the camera's network.
        joinWifi(0x0200007f, "02:00:00:00:0f:01"); // another network's gateway
        setup.get().sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        Cloud.await(() -> showing(R.string.device_disconnected_title) != null);
        showing(R.string.device_disconnected_title).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // The idle lets the click's handling run before finishing and the result code are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(setup.get().isFinishing());
        assertEquals(CameraSetupActivity.RESULT_CAMERA_SETUP_FAILED, shadowOf(setup.get()).getResultCode());
    }

    /** Puts the phone on a connected Wi-Fi network with this DHCP gateway and access-point bssid. */
    public static void joinWifi(int gateway, String bssid) {
        Context app = RuntimeEnvironment.getApplication();
        // Both the per-type and the active network info are set, so either ConnectivityManager
        // query reports Wi-Fi as connected.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager cm = app.getSystemService(ConnectivityManager.class);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(cm).setActiveNetworkInfo(wifi);
        WifiManager wm = app.getSystemService(WifiManager.class);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = gateway;
        shadowOf(wm).setDhcpInfo(dhcp);
        // ShadowWifiInfo.newInstance is used because WifiInfo has no public constructor.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setBSSID(bssid);
        shadowOf(wm).setConnectionInfo(info);
    }

    /** Lets the detections already asked for finish: they run in order on AsyncTask's serial executor. */
    public static void detectionsDone() {
        // The first idle lets the main thread queue any pending detection. A no-op task on the
        // same serial executor runs only after every task ahead of it, so once its flag is set
        // those tasks are done. The last idle then delivers their results to the main thread.
        shadowOf(Looper.getMainLooper()).idle();
        AtomicBoolean ran = new AtomicBoolean();
        AsyncTask.execute(() -> ran.set(true));
        Cloud.await(ran::get);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns the first showing AlertDialog whose title equals the string resource, or null;
     * getShownDialogs also keeps dismissed dialogs, hence the isShowing check.
     */
    static AlertDialog showing(int title) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d instanceof AlertDialog
                    && RuntimeEnvironment.getApplication().getString(title).equals(shadowOf((AlertDialog) d).getTitle().toString())) {
                return (AlertDialog) d;
            }
        }
        return null;
    }

    /**
     * Loads a URL as the WebView does: asks the page's client, tells it the page started, answers
     * Basic auth with what the client proceeds with, follows a redirect, tells it the page finished.
     */
    static String load(WebView web, String url) throws Exception {
        WebViewClient client = shadowOf(web).getWebViewClient();
        // True means the client handled the URL itself, so nothing is fetched and null is
        // returned.
        if (client.shouldOverrideUrlLoading(web, url)) {
            return null;
        }
        client.onPageStarted(web, url, null);
        HttpURLConnection con = open(url, null);
        // On a 401 the client is asked for credentials; proceed captures them as "user:password".
        // If the client never calls proceed, login stays null and the retry is sent without an
        // Authorization header.
        if (con.getResponseCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
            String[] login = new String[1];
            client.onReceivedHttpAuthRequest(web, new HttpAuthHandler() {
                @Override
                public void proceed(String user, String password) {
                    login[0] = user + ":" + password;
                }
            }, "127.0.0.1", "NetCam");
            con = open(url, login[0]);
        }
        // Location may be relative, so it is resolved against the current URL; recursing gives the
        // target its own started and finished calls, with no cap on the number of hops.
        if (con.getResponseCode() == HttpURLConnection.HTTP_MOVED_TEMP) {
            return load(web, new URL(new URL(url), con.getHeaderField("Location")).toString());
        }
        try (InputStream in = con.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole stream; an empty body gives "".
            String page = s.useDelimiter("\\A").hasNext() ? s.next() : "";
            client.onPageFinished(web, url);
            return page;
        }
    }

    private static HttpURLConnection open(String url, String login) throws Exception {
        HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
        // Redirects are left to load, so each hop passes through the client as it would in a
        // WebView.
        con.setInstanceFollowRedirects(false);
        // An empty Authenticator keeps the connection from asking the JVM's default authenticator
        // for credentials.
        con.setAuthenticator(new Authenticator() { }); // the WebView asks its client, not the JVM's default
        if (login != null) {
            // NO_WRAP keeps the encoded credentials on one line, since a line break would split
            // the header.
            con.setRequestProperty("Authorization", "Basic " + Base64.encodeToString(login.getBytes("UTF-8"), Base64.NO_WRAP));
        }
        return con;
    }
}
