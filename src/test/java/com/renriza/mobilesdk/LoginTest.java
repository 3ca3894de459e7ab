/*
 * Logs in to the Cloud rule's server, first with a wrong password to see the error code passed to
 * the listener, then correctly so that the device list is fetched and split into own and shared
 * cameras.
 */
package com.renriza.mobilesdk;

import static org.junit.Assert.assertEquals;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Cloud;

/** Log in over CXNET/TLS to the stand-in cloud, then the device list over REST. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Rule
    public Cloud cloud = new Cloud();

    private final List<String> results = new ArrayList<String>();

    private final AuthenticationManager.OnLoginFinishedListener login = new AuthenticationManager.OnLoginFinishedListener() {
        public void onLoginSucceeded() { results.add("login ok"); }
        public void onLoginFailed(int code) { results.add("login failed " + code); }
    };

    @Test
    public void wrongPasswordGivesTheServersErrorCode() {
        // The server's refusal reaches onLoginFailed with code 512.
        AuthenticationManager.getInstance().login(Cloud.HOST, "alice", "wrong", login);
        Cloud.await(() -> !results.isEmpty());
        assertEquals("[login failed 512]", results.toString());
    }

    @Test
    public void loginGivesOwnAndSharedCamerasFromTheDeviceList() {
        // The list listener is set before login, so the list retrieval that follows a successful
        // login is recorded after login ok.
        DevicesManager.init(null);
        DevicesManager.getInstance().setDeviceListListener(new DevicesManager.DeviceListListener() {
            public void onDeviceListRetrievalSucceeded() { results.add("list ok"); }
            public void onDeviceListRetrievalFailed(int code, ErrorResponse e) { results.add("list failed " + code); }
        });
        AuthenticationManager.getInstance().login(Cloud.HOST, "alice", "alice-pass", login);
        Cloud.await(() -> results.size() == 2);

        assertEquals("[login ok, list ok]", results.toString());
        // Copied and sorted, since the returned order is not asserted; with true the list holds
        // alice's two cameras, with false the shared one.
        List<String> mine = new ArrayList<String>(DevicesManager.getInstance().getDeviceAliasList(true, false));
        Collections.sort(mine);
        assertEquals("[netcam-a1, netcam-a2]", mine.toString());
        assertEquals("[netcam-b1]", DevicesManager.getInstance().getDeviceAliasList(false, false).toString());
        // Display names come from the settings in the device list.
        assertEquals("Front door", DevicesManager.getInstance().getDeviceByAlias("netcam-a1").getSettings().getDisplayName());
    }
}
