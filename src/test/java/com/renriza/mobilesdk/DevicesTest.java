/*
 * Runs a local HTTP server that records each request's method, URI, body and Authorization header.
 * It answers GET with LIST_JSON and anything else with an empty object, or with a bare error
 * status when status is changed. ServerManager points at it with session S1, and AsyncTask work
 * runs on the calling thread, so each test idles the main looper to deliver results. Before each
 * test a device known only by alias is added the way the IM self-list adds it; IM commands or REST
 * calls then fill, replace or update it.
 */
package com.renriza.mobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.renriza.im.CommandHandler;
import com.renriza.im.ServerManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.StringTokenizer;

/** Devices from the IM device-info feed and from GET /devices, and the settings delta an update sends. */
@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    /**
     * Plus-separated KEY=VALUE pairs; the asserts read model NC-100, the time zone, quality 3 from
     * QTY's last field and the storage end from CLOUD_EXPIRE.
     */
    private static final String CAP_INFO = "DEVICEID=dev-1+MODEL=NC-100+PTZ=1+TZ=Europe/Berlin+FPS=1:30:15+QTY=1:5:3+CLOUD_EXPIRE=20300101120000";
    /**
     * One device with the seeded alias; its model NC-200 differs from CAP_INFO's, so a test can
     * tell whether the REST item replaced the IM data.
     */
    private static final String LIST_JSON = "{\"items\":[{\"id\":\"dev-1\",\"alias\":\"cam-alias\",\"type\":\"cam\","
            + "\"cap\":{\"cam\":{\"resList\":[{\"w\":640,\"h\":480,\"id\":\"vga\"}],\"fpsMin\":1,\"fpsMax\":30,\"qualityMin\":1,\"qualityMax\":5,"
            + "\"motionService\":{\"storage\":{\"svcEnd\":\"2030-01-01T12:00:00Z\"}}}},"
            + "\"settings\":{\"displayName\":\"Porch\",\"timeZone\":\"UTC\",\"cam\":{\"res\":\"vga\",\"fps\":15,\"quality\":3},\"sharing\":{\"hidden\":false}},"
            + "\"hw\":{\"model\":\"NC-200\"},\"status\":{\"online\":true}}]}";

    private HttpServer server;
    private final List<String> requests = new ArrayList<String>();
    private final List<String> results = new ArrayList<String>();
    /**
     * 200 serves normal replies; any other value makes the handler answer with that status alone.
     */
    private int status = 200;
    private final DevicesManager.DeviceListListener listListener = new DevicesManager.DeviceListListener() {
        public void onDeviceListRetrievalSucceeded() { results.add("ok"); }
        public void onDeviceListRetrievalFailed(int code, ErrorResponse e) { results.add("failed " + code); }
    };

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free loopback port, which is read back when the base URL
        // is built.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Reads the body to its end so it can be recorded before the reply.
            for (int b; (b = in.read()) != -1; ) body.write(b);
            requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body
                    + " " + exchange.getRequestHeaders().getFirst("Authorization"));
            if (status != 200) { // an error without a body
                exchange.sendResponseHeaders(status, -1);
                exchange.close();
                return;
            }
            byte[] reply = (exchange.getRequestMethod().equals("GET") ? LIST_JSON : "{}").getBytes("UTF-8");
            exchange.sendResponseHeaders(200, reply.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(reply); }
        });
        server.start();
        Properties p = new Properties();
        p.put("restAPIBaseUrlString", "http://127.0.0.1:" + server.getAddress().getPort());
        p.put("sid", "S1");
        ServerManager.parseServerProperties(p);
        // Runs each AsyncTask's background work at once; its result still waits on the main looper
        // until idle() is called.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);

        // as the IM self-list does it
        DevicesManager.init(null);
        DeviceInfo device = new DeviceInfo();
        device.setIMUser(new IMUser("cam-alias", "Porch", IMUser.ONLINE));
        DevicesManager.getInstance().addDevice(device, true);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void imCommand(String cmd, String arg) {
        // Hands the parser a tokenizer over the argument split at '|' and the whole line as
        // cmd|cam-alias|arg.
        new CommandHandler().parseCmdData(cmd, "cam-alias", new StringTokenizer(arg, "|"), cmd + "|cam-alias|" + arg);
    }

    @Test
    public void deviceInfoStringAndStatusFeedTheDevice() {
        imCommand("device-info", CAP_INFO);
        Device device = DevicesManager.getInstance().getDeviceById("dev-1");
        assertEquals("NC-100", device.getHardware().getModel());
        assertEquals("Europe/Berlin", device.getSettings().getTimezone());
        assertEquals(Integer.valueOf(3), device.getSettings().getCamSettings().getQuality());
        assertEquals(ISO8601DateFormat.parse("2030-01-01T12:00:00Z"),
                device.getCapabilities().getCamCapabilities().getMotionServiceCapabilities().getStorageServiceEndTime());

        // A status argument of 1 leaves the device reported offline.
        imCommand("status", "1");
        assertFalse(DevicesManager.getInstance().getDeviceById("dev-1").getStatus().isOnline());
    }

    @Test
    public void deviceListFromRestReplacesTheImDevice() {
        DevicesManager.getInstance().retrieveDevices(null, listListener);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[ok]", results.toString());
        // The body is empty, so the recorded line has two spaces between the query's trailing &
        // and the header, which ' +' matches.
        assertEquals(true, requests.get(0).matches(
                "GET /devices\\?timestamp=\\d+&onlineOnly=false&mineOnly=false&friendsOnly=false& +RenrizaSession S1"));
        // Found by the seeded alias but now NC-200, so the REST item took the IM device's place.
        Device device = DevicesManager.getInstance().getDeviceByAlias("cam-alias");
        assertEquals("NC-200", device.getHardware().getModel());
        assertEquals(Integer.valueOf(3), device.getSettings().getCamSettings().getQuality());
        assertEquals(ISO8601DateFormat.parse("2030-01-01T12:00:00Z"),
                device.getCapabilities().getCamCapabilities().getMotionServiceCapabilities().getStorageServiceEndTime());

        // Makes the next reply a 503 with no body, which reaches the listener as failed 503.
        status = 503;
        DevicesManager.getInstance().retrieveDevices(null, listListener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[ok, failed 503]", results.toString());
    }

    @Test
    public void updateSendsOnlyTheChangedSettings() {
        imCommand("device-info", CAP_INFO);
        Device device = DevicesManager.getInstance().getDeviceById("dev-1");
        device.getSettings().getCamSettings().setQuality(4);
        DevicesManager.getInstance().updateDevice(device, new DevicesManager.DeviceUpdateListener() {
            public void onDeviceUpdated(String deviceId) { results.add("updated " + deviceId); }
            public void onDeviceUpdateFailed(int code, ErrorResponse e) { results.add("failed " + code); }
        });
        shadowOf(Looper.getMainLooper()).idle();

        // Only quality changed, so the PUT body holds just cam.quality.
        assertEquals("[PUT /devices/dev-1/settings {\"cam\":{\"quality\":4}} RenrizaSession S1]", requests.toString());
        assertEquals("[updated dev-1]", results.toString());

        // the SDK itself updates with no listener
        device.getSettings().getCamSettings().setQuality(5);
        // A null listener still sends the update.
        DevicesManager.getInstance().updateDevice(device, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("PUT /devices/dev-1/settings {\"cam\":{\"quality\":5}} RenrizaSession S1", requests.get(1));
    }
}
