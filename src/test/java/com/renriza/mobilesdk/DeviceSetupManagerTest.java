/*
 * Drives DeviceSetupManager's detection and web-view setup with one results list that both
 * listeners append to, so the order of entries records the order of outcomes. The Wi-Fi gateway is
 * switched between detections, and the main looper's clock is advanced so the setup page's login
 * wait runs out.
 */
package com.renriza.mobilesdk;

import static com.soldelor.android.androidbelkinnetcam.activity.CameraSetupActivityTest.CAMERA_GATEWAY;
import static com.soldelor.android.androidbelkinnetcam.activity.CameraSetupActivityTest.joinWifi;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.Cloud;

@RunWith(RobolectricTestRunner.class)
public class DeviceSetupManagerTest {

    @Rule
    public Cloud cloud = new Cloud();

    private final List<Object> results = new ArrayList<Object>();

    /**
     * Records a detected brand as a string or a failure reason as its enum, in the same list as
     * the setup outcomes.
     */
    private final DeviceSetupManager.DeviceDetectionListener detection = new DeviceSetupManager.DeviceDetectionListener() {
        public void onDeviceDetectionSucceeded(String brand) { results.add(brand); }
        public void onDeviceDetectionFailed(DeviceSetupManager.DetectionFailureReason reason) { results.add(reason); }
    };

    private final DeviceSetupManager.DeviceSetupListener setup = new DeviceSetupManager.DeviceSetupListener() {
        public void onDeviceSetupSucceeded() { results.add("set up"); }
        public void onDeviceSetupFailed(DeviceSetupManager.SetupFailureReason reason) { results.add(reason); }
    };

    /**
     * Rules: no setup before a camera is detected; only the camera AP's gateway is detected, by
     * its long brand name; setup needs a web view; a setup page that gets no answer to its login in
     * 10 s is loaded again with the second credentials, and a second silence fails the setup.
     */
    @Test
    public void detectionGatesSetupAndLoginTimesOut() {
        DeviceSetupManager manager = new DeviceSetupManager();
        WebView web = new WebView(RuntimeEnvironment.getApplication());
        // Nothing has been detected yet, so this adds NO_DEVICE_DETECTED first.
        manager.setupDevice(Cloud.HOST, web, setup);
        joinWifi(0x0200007f, "02:00:00:00:0f:01"); // another network's gateway
        manager.detectDevice(RuntimeEnvironment.getApplication(), detection);
        // Two entries: the early setup failure and the failed detection on the other gateway.
        Cloud.await(() -> results.size() == 2);
        joinWifi(CAMERA_GATEWAY, "02:00:00:00:ca:01");
        manager.detectDevice(RuntimeEnvironment.getApplication(), detection);
        Cloud.await(() -> results.size() == 3);
        // A null web view is refused with INVALID_PARAMETERS even after a camera is detected.
        manager.setupDevice(Cloud.HOST, null, setup);
        assertEquals(java.util.Arrays.asList(DeviceSetupManager.SetupFailureReason.NO_DEVICE_DETECTED,
                DeviceSetupManager.DetectionFailureReason.UNKNOWN, "NetCam HD Wi-Fi Camera",
                DeviceSetupManager.SetupFailureReason.INVALID_PARAMETERS), results);

        manager.setupDevice(Cloud.HOST, web, setup);
        String page = shadowOf(web).getLastLoadedUrl();
        // The page start is what the login wait counts from; after 10 s of idling with no answer
        // the same URL is loaded again.
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(page, shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().onPageStarted(web, page, null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // A second page start and another 10 s of silence end the setup with
        // AUTHENTICATION_TIME_OUT as the last result.
        assertEquals(DeviceSetupManager.SetupFailureReason.AUTHENTICATION_TIME_OUT, results.get(results.size() - 1));
    }
}
