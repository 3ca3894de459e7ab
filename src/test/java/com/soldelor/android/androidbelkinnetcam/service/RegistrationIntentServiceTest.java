/*
 * Checks push registration after login. Logging in through the login test's helper must start
 * RegistrationIntentService. The test then delivers that intent itself and waits until the Cloud
 * rule's standIn has recorded a registration. The recorded fields are compared with the token and
 * id that InstanceID gives for this application, the user name, and fixed platform values.
 */
package com.soldelor.android.androidbelkinnetcam.service;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.activity.LoginEntryActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.Cloud;

@RunWith(RobolectricTestRunner.class)
public class RegistrationIntentServiceTest {
    /**
     * As a JUnit rule, Cloud wraps each test method, and its standIn is read for what reached it.
     */
    @Rule
    public Cloud cloud = new Cloud();

    /** A login starts the service; run as the host runs it, it sends this install's id and push token with the user to the cloud. */
    @Test
    public void loginRegistersThePushTokenWithTheCloud() throws Exception {
        LoginEntryActivityTest.logIn("alice", "alice-pass");
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), started.getComponent().getClassName());

        // Robolectric does not run a started service on its own, so handleIntent delivers the
        // recorded intent here. The upload may finish later, hence the await.
        Robolectric.buildIntentService(RegistrationIntentService.class, started).create().handleIntent();
        Cloud.await(() -> !cloud.standIn.pushRegistrations().isEmpty());

        Map<String, String> sent = cloud.standIn.pushRegistrations().get(0);
        InstanceID iid = InstanceID.getInstance(app);
        // The expected token is requested with the same sender id and scope the service is
        // expected to use.
        assertEquals(iid.getToken(app.getString(R.string.gcm_sender_id), GoogleCloudMessaging.INSTANCE_ID_SCOPE, null),
                sent.get("devicetoken"));
        assertEquals(iid.getId(), sent.get("deviceuid"));
        assertEquals("alice", sent.get("user"));
        assertEquals("android", sent.get("os"));
        // The three push flags are joined so one assertion covers them: badge disabled, alert and
        // sound enabled.
        assertEquals("disabled enabled enabled", sent.get("pushbadge") + " " + sent.get("pushalert") + " " + sent.get("pushsound"));
        assertEquals("1.0", sent.get("appversion"));
    }
}
