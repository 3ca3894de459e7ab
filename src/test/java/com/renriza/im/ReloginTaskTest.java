/*
 * Logs alice in to the Cloud rule's server and has it drop her links. It checks that the SDK
 * reports the loss first, then logs in again by itself and reports success.
 */
package com.renriza.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.renriza.mobilesdk.AuthenticationManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Cloud;

@RunWith(RobolectricTestRunner.class)
public class ReloginTaskTest {

    @Rule
    public Cloud cloud = new Cloud();

    /** Relogin: the cloud drops the link; the SDK reports it lost, logs in again and reports that. */
    @Test
    public void droppedLinkLogsInAgainAndTellsTheListeners() {
        cloud.login("alice", "alice-pass");
        List<String> heard = Collections.synchronizedList(new ArrayList<String>());
        AuthenticationManager auth = AuthenticationManager.getInstance();
        auth.setConnectionChangeListener(() -> heard.add("lost"));
        auth.setReconnectionListener(new AuthenticationManager.ReconnectionListener() {
            public void onReconnectionFailed() { heard.add("failed"); }
            public void onReconnectionSucceeded() { heard.add("back"); }
        });

        cloud.standIn.dropLinks("alice");
        Cloud.await(() -> heard.contains("back"));
        // The loss must be the first thing heard, before the reconnection.
        assertEquals("lost", heard.get(0));
        assertTrue(auth.isLoggedIn());
        // Waits until the server counts exactly one main channel for alice after the relogin.
        Cloud.await(() -> cloud.standIn.mainChannels("alice") == 1);
    }
}
