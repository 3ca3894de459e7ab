/*
 * Exercises account, user, event, scheduler, service and device calls against the Cloud rule's
 * server after logging in as alice. One Recorder implements every listener and appends one text
 * line per result to a shared list. call runs one SDK call and returns the first line added after
 * it, so each assertion compares that text. Side effects are then checked in the server's data
 * through cloud.standIn.
 */
package com.renriza.mobilesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;


import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import standin.Cloud;

/** The SDK calls the app does not make, each against the stand-in cloud, logged in as alice. */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {
    @Rule
    public Cloud cloud = new Cloud();

    /**
     * Written by listener callbacks and polled by Cloud.await, so it is a synchronized list.
     */
    private final List<String> results = Collections.synchronizedList(new ArrayList<String>());
    private final Recorder r = new Recorder();
    /**
     * Set by onSchedulerAdded so a test can read the new scheduler's id after call returns.
     */
    private Object last;

    @Before
    public void logIn() {
        // Going through call waits for the login result before any test starts.
        call(() -> AuthenticationManager.getInstance().login(Cloud.HOST, "alice", "alice-pass", r));
    }

    /** Makes one call and waits for its one result. */
    private String call(Runnable c) {
        // Size before the call; after login it is 1, so the next call's result is read at index 1
        // once the list grows past it.
        int n = results.size();
        c.run();
        Cloud.await(() -> results.size() > n);
        return results.get(n);
    }

    @Test
    public void accountCalls() {
        AuthenticationManager a = AuthenticationManager.getInstance();
        // The signup leaves an account for dave in the server's data, checked at the end.
        assertEquals("signup ok", call(() -> a.signup("dave", "dave-pass", "dave@mail.example", null, r)));
        assertEquals("forgot password ok", call(() -> a.initiateForgotPassword("bob", "bob@mail.example", r)));
        // This address gives the failure callback, which carries no code.
        assertEquals("forgot username failed", call(() -> a.initiateForgotUsername("nobody@mail.example", r)));
        assertEquals("change password ok", call(() -> a.changePassword("alice-pass", "alice-new1", r)));
        // The code follows the prefix; the server records each grant request, and index 0 is this
        // one.
        assertTrue(call(() -> a.codeGrant("https://app.example/cb", "client-1", "code", r)).startsWith("code "));
        JsonObject grant = cloud.standIn.data().codeGrants().get(0);
        assertEquals("client-1 code https://app.example/cb", grant.get("client_id").getAsString() + " "
                + grant.get("response_type").getAsString() + " " + grant.get("redirect_uri").getAsString());
        // A redirect URI with its own query keeps its ? and & parts intact in the recorded
        // request.
        call(() -> a.codeGrant("https://app.example/cb?from=app&lang=en", "client-1", "code", r));
        assertEquals("https://app.example/cb?from=app&lang=en",
                cloud.standIn.data().codeGrants().get(1).get("redirect_uri").getAsString());

        assertNotNull(cloud.standIn.data().account("dave"));
        assertEquals("alice-new1", cloud.standIn.data().password("alice"));
        assertTrue(cloud.standIn.data().mails().contains("bob@mail.example: reset password of bob"));
    }

    @Test
    public void currentUserReadAndUpdated() {
        // Initialised before use; the retrieved user is then edited through getCurrentUser and
        // sent by updateCurrentUser, and the server's account shows the new email.
        UsersManager.init();
        assertEquals("user alice Alice", call(() -> UsersManager.getInstance().retrieveCurrentUser(r)));
        UsersManager.getInstance().getCurrentUser().setEmail("alice@new.example");
        assertEquals("user updated", call(() -> UsersManager.getInstance().updateCurrentUser(r)));
        assertEquals("alice@new.example", cloud.standIn.data().account("alice").get("email").getAsString());
    }

    @Test
    public void eventsListedAndRead() {
        EventsManager e = new EventsManager();
        // Six events of type MOTION_MP4 from cameras are listed.
        assertEquals("events 6", call(() -> e.retrieveEventListBySrcTypeAndEventType("cam", "MOTION_MP4", r)));
        assertEquals("event ev-a1-2 favorite true", call(() -> e.retrieveEventInfo("ev-a1-2", r)));
        // Lists the device ids that have events, here from her own camera and from a friend's.
        assertEquals("devices with events [dev-a1, dev-b1]", call(() -> e.retrieveDeviceIdWithEvents(null, r)));
    }

    @Test
    public void schedulerAddedListedDeleted() {
        // Credentials and the Recorder are given once here; each call then takes its own tag, t1
        // to t3.
        SchedulersManager s = new SchedulersManager("alice", "alice-pass", r);
        Scheduler night = new Scheduler();
        night.setDeviceId("dev-a1");
        // Uses the first Function constant, whatever it is.
        night.setFunction(Scheduler.Function.values()[0]);
        assertTrue(call(() -> s.addScheduler("t1", night, null)).startsWith("scheduler added sch-"));
        // last was set by onSchedulerAdded before it added the line that ended the wait.
        String id = ((Scheduler) last).getId();
        // dev-a1 has two schedulers on the server at this point.
        assertEquals("schedulers 2", call(() -> s.retrieveSchedulerList("t2", "dev-a1")));
        assertEquals("scheduler deleted", call(() -> s.deleteScheduler("t3", id, null)));
        // Gone from the server's data, not just reported as deleted.
        assertNull(cloud.standIn.data().scheduler("alice", id));
    }

    @Test
    public void trialOncePerCamera() {
        ServicesManager s = new ServicesManager();
        // The first trial for dev-a1 succeeds and marks the camera's storage service as a trial in
        // the server's data.
        assertTrue(call(() -> s.activateTrial("dev-a1", "isecurity-trial", r)).startsWith("trial ok"));
        assertEquals("trial", cloud.standIn.data().device("netcam-a1").getAsJsonObject("cap").getAsJsonObject("cam")
                .getAsJsonObject("motionService").getAsJsonObject("storage").get("invoiceType").getAsString());
        // A second trial on the same camera is refused with 400.
        assertEquals("trial failed 400", call(() -> s.activateTrial("dev-a1", "isecurity-trial", r)));
    }

    @Test
    public void frameFirmwareUpgradeAndDelete() {
        DevicesManager d = DevicesManager.getInstance();
        // The frame's first two bytes, written in hex.
        assertEquals("frame ff d8", call(() -> d.retrieveCameraFrame("dev-a1", r)));

        // The device list arrives on its own after login, so this waits until netcam-a2 is known
        // and flagged for new firmware.
        Cloud.await(() -> d.getDeviceByAlias("netcam-a2") != null && d.getDeviceByAlias("netcam-a2").isNewFirmwareAvailable());
        assertEquals("settings dev-b1 Nursery", call(() -> d.retrieveSettings("dev-b1", r))); // a friend's camera
        assertEquals("upgrade ok", call(() -> d.upgradeFirmware(d.getDeviceByAlias("netcam-a2"), r)));
        // the camera reports its new version when done
        Cloud.await(() -> "2.5.0".equals(d.getDeviceByAlias("netcam-a2").getHardware().getFirmwareVersion()));

        // Deletion is reported first; the local list and the server's data drop the camera after
        // it.
        assertEquals("deleted", call(() -> d.deleteDevice("dev-a2", r)));
        Cloud.await(() -> d.getDeviceByAlias("netcam-a2") == null);
        assertNull(cloud.standIn.data().camera("netcam-a2"));
    }

    /** Every listener, each result one line in results. */
    private class Recorder implements AuthenticationManager.OnLoginFinishedListener,
            AuthenticationManager.OnSignupFinishedListener, AuthenticationManager.ForgotPasswordListener,
            AuthenticationManager.ForgotUsernameListener, AuthenticationManager.ChangePasswordListener,
            AuthenticationManager.CodeGrantListener, UsersManager.OnUserRetrievalFinishedListener,
            UsersManager.OnUserUpdateListener, EventsManager.OnEventItemRetrievalListener,
            EventsManager.OnEventInfoRetrievalListener, EventsManager.OnDeviceIdWithEventsRetrievalListener,
            SchedulersApiListener, ServicesManager.TrialActivationListener,
            DevicesManager.CameraFrameRetrievalListener, DevicesManager.FirmwareUpgradeListener,
            DevicesManager.DeviceDeleteListener, DevicesManager.SettingsRetrievalListener {
        /**
         * Each callback appends one fixed line, the text the tests compare against; failure lines
         * keep the code where one is given.
         */
        public void onLoginSucceeded() { results.add("login ok"); }
        public void onLoginFailed(int code) { results.add("login failed " + code); }
        public void onSignupSucceeded() { results.add("signup ok"); }
        public void onSignupFailed(int code, ErrorResponse e) { results.add("signup failed " + code); }
        public void onInitiationSucceeded() { results.add("forgot password ok"); }
        public void onInitiationFailed() { results.add("forgot password failed"); }
        public void onInitiateForgotUsernameSucceeded() { results.add("forgot username ok"); }
        public void onInitiateForgotUsernameFailed() { results.add("forgot username failed"); }
        public void onChangePasswordSucceeded() { results.add("change password ok"); }
        public void onChangePasswordFailed(int code, ErrorResponse e) { results.add("change password failed " + code); }
        public void onCodeGrantSucceeded(String code) { results.add("code " + code); }
        public void onCodeGrantFailed(int code) { results.add("code grant failed " + code); }
        public void onUserRetrievalSucceeded(RenrizaUser u) { results.add("user " + u.getAlias() + " " + u.getDisplayName()); }
        public void onUserRetrievalFailed(int code, ErrorResponse e) { results.add("user failed " + code); }
        public void onUserUpdateSucceeded() { results.add("user updated"); }
        public void onUserUpdateFailed(int code, ErrorResponse e) { results.add("user update failed " + code); }
        public void onEventItemRetrievalSucceeded(EventItems items) { results.add("events " + items.getEventItemList().size()); }
        public void onEventItemRetrievalFailed() { results.add("events failed"); }
        public void onEventInfoRetrievalSucceeded(Event e) { results.add("event " + e.getID() + " favorite " + e.isFavorite()); }
        public void onEventInfoRetrievalFailed() { results.add("event failed"); }
        public void onDeviceIdWithEventsRetrievalSucceeded(ArrayList<String> ids) { results.add("devices with events " + ids); }
        public void onDeviceIdWithEventsRetrievalFailed() { results.add("devices with events failed"); }
        public void onSchedulerListReceived(String id, List<Scheduler> list) { results.add("schedulers " + list.size()); }
        public void onSchedulerListLoadingFailed(String id, int code, String d) { results.add("schedulers failed " + code); }
        public void onSchedulerReceived(String id, Scheduler s) { results.add("scheduler " + s.getId()); }
        public void onSchedulerLoadingFailed(String id, int code, String d) { results.add("scheduler failed " + code); }
        /**
         * last is set before the line is added, so it is ready once call sees the list grow.
         */
        public void onSchedulerAdded(String id, Scheduler s) { last = s; results.add("scheduler added " + s.getId()); }
        public void onSchedulerAddFailed(String id, int code, String d) { results.add("scheduler add failed " + code); }
        public void onSchedulerUpdated(String id, Scheduler s) { results.add("scheduler updated"); }
        public void onSchedulerUpdateFailed(String id, int code, String d) { results.add("scheduler update failed " + code); }
        public void onSchedulerDeleted(String id) { results.add("scheduler deleted"); }
        public void onSchedulerDeleteFailed(String id, int code, String d) { results.add("scheduler delete failed " + code); }
        public void onTrialActivationSucceeded(String m) { results.add("trial ok " + m); }
        public void onTrialActivationFailed(int code, ErrorResponse e) { results.add("trial failed " + code); }
        /**
         * %02x writes a negative byte as its unsigned value, so 0xFF prints ff, not ffffffff.
         */
        public void onCameraFrameRetrievalSucceeded(byte[] jpeg) { results.add(String.format("frame %02x %02x", jpeg[0], jpeg[1])); }
        public void onCameraFrameRetrievalFailed(int code, ErrorResponse e) { results.add("frame failed " + code); }
        public void onFirmwareUpgradeSucceeded() { results.add("upgrade ok"); }
        public void onFirmwareUpgradeFailed(int code, ErrorResponse e) { results.add("upgrade failed " + code); }
        public void onDeviceDeleteSucceeded() { results.add("deleted"); }
        public void onDeviceDeleteFailed(int code, ErrorResponse e) { results.add("delete failed " + code); }
        public void onSettingsRetrievalSucceeded(String id, DeviceSettings s) { results.add("settings " + id + " " + s.getDisplayName()); }
        public void onSettingsRetrievalFailed() { results.add("settings failed"); }
    }
}
