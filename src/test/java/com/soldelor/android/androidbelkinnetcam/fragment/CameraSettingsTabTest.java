/*
 * Drives the camera dashboard's settings tab, firmware update and sharing for the logged-in user,
 * checking each change in the Cloud rule's stored device data. open logs in, builds the dashboard
 * and keeps it in a field that the helpers then use, so each test calls open first. shown and find
 * pick the visible copy of an id, click and slide act on it and then idle the main looper, and
 * stored walks a dotted path into the device's settings JSON. The settings test is table-driven:
 * it runs each row's action, then waits until the stored value matches the row's expected value.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.SwitchCompat;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.soldelor.android.androidbelkinnetcam.R;
import com.renriza.mobilesdk.DevicesManager;
import com.soldelor.android.androidbelkinnetcam.FirmwareUpdateWebViewClient;
import com.soldelor.android.androidbelkinnetcam.activity.CameraDashboardActivity;
import com.soldelor.android.androidbelkinnetcam.activity.FirmwareUpdatingActivity;
import com.soldelor.android.androidbelkinnetcam.activity.WebViewActivity;
import com.soldelor.android.androidbelkinnetcam.presenter.FirmwareUpdatePresenter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.Cloud;

/** The camera dashboard's settings, firmware update and sharing against the stand-in cloud. */
@RunWith(RobolectricTestRunner.class)
public class CameraSettingsTabTest {

    @Rule public Cloud cloud = new Cloud();

    /**
     * Set by open. shown, click, slide, rename and settingsTab all read it, so calling them before
     * open fails on a null dashboard.
     */
    private CameraDashboardActivity dashboard;

    private CameraDashboardActivity open(String alias) {
        cloud.login("alice", "alice-pass");
        dashboard = Robolectric.buildActivity(CameraDashboardActivity.class,
                CameraDashboardActivity.newActivityIntent(RuntimeEnvironment.getApplication(), alias)).setup().get();
        // Idling after setup runs the work posted to the main thread during creation before the
        // first view lookup.
        idle();
        return dashboard;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown view with this id (the settings tab holds some ids twice), else the first. */
    private View shown(int id) {
        // The depth-first search returns the first visible match. If no copy is visible,
        // findViewById's first match is used, and that may be a hidden one.
        View v = find(dashboard.getWindow().getDecorView(), id);
        return v != null ? v : dashboard.findViewById(id);
    }

    private static View find(View v, int id) {
        // A view that is not visible ends the search of its whole subtree, so views inside a gone
        // or invisible container are never returned.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v.getId() == id) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private void click(int id) {
        shown(id).performClick();
        idle();
    }

    /**
     * Start and stop tracking are called by hand around setProgress, in the order a drag would
     * produce, so a listener that acts when tracking stops sees the new progress.
     */
    private void slide(int id, int progress) {
        SeekBar bar = (SeekBar) shown(id);
        SeekBar.OnSeekBarChangeListener l = shadowOf(bar).getOnSeekBarChangeListener();
        l.onStartTrackingTouch(bar);
        bar.setProgress(progress);
        l.onStopTrackingTouch(bar);
        idle();
    }

    /**
     * Taps the name text, types the new name into the edit field and sends Done. No idle follows,
     * so callers wait on the server data or on a dialog instead.
     */
    private void rename(String name) {
        dashboard.findViewById(R.id.device_name_text).performClick();
        EditText edit = dashboard.findViewById(R.id.device_name_edit);
        edit.setText(name);
        edit.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /**
     * stored("cam.ir") splits into cam and ir and reads settings.cam.ir. A missing key yields
     * null, and the next step then throws. It always reads netcam-a1, whatever alias open was
     * given.
     */
    private JsonElement stored(String path) {
        JsonElement e = cloud.standIn.data().device("netcam-a1").getAsJsonObject("settings");
        for (String k : path.split("\\.")) {
            e = e.getAsJsonObject().get(k);
        }
        return e;
    }

    /**
     * A row holds the dotted settings path, the expected stored value and the action that should
     * store it.
     */
    private static Object[] row(String path, Object value, Consumer<CameraSettingsTabTest> action) {
        return new Object[]{path, value, action};
    }

    /** Each setting's view sends PUT /devices/{id}/settings; the stand-in stores it and the next device-info shows it; a refused name shows the failure dialog and the model reloads. */
    @Test
    public void eachSettingReachesTheStandIn() {
        open("netcam-a1");
        // Several slider rows expect one more than the progress they set: sensitivity and quality
        // set 4 and expect 5, and frame rate sets 19 and expects 20. Volume sets 8 and expects 8.
        // The rename to Porch comes first because the refused rename later expects Porch to
        // remain.
        Object[][] table = {
            row("displayName", "Porch", t -> t.rename("Porch")),
            row("cam.ir", 1, t -> { t.click(R.id.ir_value); t.click(R.id.ir_on); }),
            row("cam.rotation", 4, t -> { t.click(R.id.rotation_value); t.click(R.id.rotation_upside_down); }),
            row("mic.enabled", false, t -> t.click(R.id.microphone_switch)),
            row("spk.vol", 8, t -> t.slide(R.id.volume_slider, 8)),
            row("cam.motionSens", 5, t -> t.slide(R.id.sensitivity_slider, 4)),
            row("cam.videoAutoAdjust", false, t -> t.click(R.id.auto_adjust_switch)),
            row("cam.res", "640x480", t -> { t.click(R.id.size_value); ((ViewGroup) t.shown(R.id.size_values)).getChildAt(1).findViewById(R.id.size_option).performClick(); }),
            row("cam.fps", 20, t -> t.slide(R.id.frame_rate_slider, 19)),
            row("cam.quality", 5, t -> t.slide(R.id.quality_slider, 4)),
            row("cam.motionService.notification.email", true, t -> t.click(R.id.email_notification_switch)),
        };
        for (Object[] r : table) {
            ((Consumer<CameraSettingsTabTest>) r[2]).accept(this);
            String path = (String) r[0];
            // Numbers compare as doubles, so a stored 8 or 8.0 matches an expected 8. Any other
            // value compares as a string, so the JSON boolean false matches an expected false.
            Cloud.await(() -> r[1] instanceof Number ? stored(path).getAsDouble() == ((Number) r[1]).doubleValue()
                    : stored(path).getAsString().equals(r[1].toString()));
        }
        // Beyond the settings JSON, the new name must also appear in the device-info text that the
        // server builds for the camera.
        assertTrue(cloud.standIn.data().deviceInfo("netcam-a1").contains("display_name=Porch+"));

        // turning e-mail notices off warns
        click(R.id.email_notification_switch);
        // The last table row turned e-mail notices on, so this tap turns them off. The warning
        // dialog is checked before waiting for the stored value to become false.
        assertEquals(dashboard.getString(R.string.email_off_body),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        Cloud.await(() -> !stored("cam.motionService.notification.email").getAsBoolean());

        // the icon stays on the phone: restoring the default puts it on the dashboard's first tab
        click(R.id.camera_icon);
        // clickOnItem picks the dialog item by list position. The check then reads the first tab's
        // custom view to see that the icon was applied.
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
        idle();
        assertTrue(((TabLayout) dashboard.findViewById(R.id.sliding_tabs)).getTabAt(0).getCustomView() instanceof ImageView);

        // a name the stand-in refuses (another of alice's cameras has it)
        rename("Garage");
        // The refusal arrives asynchronously, so the test waits for a showing dialog instead of
        // reading the latest dialog at once.
        Cloud.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.device_update_failed_message, "Porch"),
                ((TextView) failed.findViewById(android.R.id.message)).getText().toString());
        // Idling lets the reload that follows the refusal run. After it, both the shown name and
        // the stored name are still Porch.
        idle();
        assertEquals("Porch", ((TextView) dashboard.findViewById(R.id.device_name_text)).getText().toString());
        assertEquals("Porch", stored("displayName").getAsString());
    }

    /** The newer version shows; its page opens with the firmware client; the page's button and "/done" start FirmwareUpdatingActivity and the polling, which ends with the notice once the stand-in's upgrade is over. */
    @Test
    public void firmwareUpdateRunsToTheNotice() throws Exception {
        // netcam-a2 is marked online in the server data before the dashboard opens, so the device
        // list fetched at login already reports it online.
        cloud.standIn.data().setOnline("netcam-a2", true);
        open("netcam-a2");
        View card = settingsTab().findViewById(R.id.firmware_update_view);
        assertEquals("Version 2.5.0", ((TextView) card.findViewById(R.id.firmware_version_textview)).getText().toString());
        assertEquals("Current version 2.4.1", ((TextView) card.findViewById(R.id.current_version_text)).getText().toString());

        card.findViewById(R.id.firmware_whats_new_button).performClick();
        Intent page = shadowOf(dashboard).getNextStartedActivity();
        WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        WebView webView = web.findViewById(R.id.webview);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        assertTrue(client instanceof FirmwareUpdateWebViewClient);
        assertEquals(page.getDataString(), shadowOf(webView).getLastLoadedUrl());

        // the host's part: the web view loads the page and the user taps its update link
        String html = new String(new URL(page.getDataString()).openStream().readAllBytes(), "UTF-8");
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(html);
        assertTrue(html, link.find());
        // The href is resolved against the page URL so that a relative link works. Redirects are
        // not followed, so the 302's Location can be handed to the client as the web view would
        // hand it.
        HttpURLConnection tap = (HttpURLConnection) new URL(new URL(page.getDataString()), link.group(1)).openConnection();
        tap.setInstanceFollowRedirects(false);
        assertEquals(302, tap.getResponseCode());
        // A true return means the client took over the redirect target. The next two checks show
        // that it set the initiated result and finished the web activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, new URL(tap.getURL(), tap.getHeaderField("Location")).toString()));
        assertEquals(FirmwareUpdatePresenter.FIRMWARE_UPDATE_INITIATED, shadowOf(web).getResultCode());
        assertTrue(web.isFinishing());

        // Robolectric links no real activity stack, so the dashboard receives the web activity's
        // result by hand, using the same page intent.
        shadowOf(dashboard).receiveResult(page, FirmwareUpdatePresenter.FIRMWARE_UPDATE_INITIATED, null);
        Intent updating = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(FirmwareUpdatingActivity.class.getName(), updating.getComponent().getClassName());
        FirmwareUpdatingActivity screen = Robolectric.buildActivity(FirmwareUpdatingActivity.class, updating).setup().get();
        assertFalse(card.isEnabled());

        // each poll runs one polling interval later: one while the stand-in upgrades, one after
        Duration interval = Duration.ofMillis(dashboard.getResources().getInteger(R.integer.firmware_update_polling_interval));
        Cloud.await(() -> DevicesManager.getInstance().getDeviceByAlias("netcam-a2").getStatus().isFirmwareUpgradeInProgress());
        // This first interval runs a poll while the upgrade is still in progress, so the updating
        // screen stays open.
        shadowOf(Looper.getMainLooper()).idleFor(interval);
        assertFalse(screen.isFinishing());
        Cloud.await(() -> !DevicesManager.getInstance().getDeviceByAlias("netcam-a2").getStatus().isFirmwareUpgradeInProgress()
                && "2.5.0".equals(DevicesManager.getInstance().getDeviceByAlias("netcam-a2").getHardware().getFirmwareVersion()));
        // Once the server has finished and the cached device reports 2.5.0, one more interval runs
        // the poll that finishes the updating screen and shows the completion dialog.
        shadowOf(Looper.getMainLooper()).idleFor(interval);
        assertTrue(screen.isFinishing());
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(dashboard.getString(R.string.firmware_update_completed_message),
                ((TextView) done.findViewById(android.R.id.message)).getText().toString());
        assertEquals(dashboard.getString(R.string.firmware_update_completed),
                ((TextView) card.findViewById(R.id.firmware_update_available_textview)).getText().toString());
    }


    /** The public switch stores sharing.hidden; a tap on a friend's row shares the camera with that friend's alias, a second tap unshares it. */
    @Test
    public void sharingReachesTheStandIn() {
        open("netcam-a1");
        // The switch starts checked, and each tap flips sharing.hidden in the stored settings: the
        // first sets it true and the second back to false.
        SwitchCompat pub = dashboard.findViewById(R.id.sharing_switch);
        assertTrue(pub.isChecked());
        pub.performClick();
        Cloud.await(() -> stored("sharing.hidden").getAsBoolean());
        pub.performClick();
        Cloud.await(() -> !stored("sharing.hidden").getAsBoolean());

        ViewGroup friends = dashboard.findViewById(R.id.shared_list);
        assertEquals(1, friends.getChildCount());
        View bob = friends.getChildAt(0);
        assertEquals("Bob", ((TextView) bob.findViewById(R.id.friend_name)).getText().toString());
        bob.findViewById(R.id.friend_item_view).performClick();
        // The sharing list is compared as JSON text, so exactly one entry with exactly that
        // quoting must be present.
        Cloud.await(() -> cloud.standIn.data().camera("netcam-a1").getAsJsonArray("sharedWith").toString().equals("[\"bob\"]"));
        assertTrue(bob.findViewById(R.id.sharing_check).isSelected());
        // Idling gives the main-loop pass that the next click needs before the second tap can
        // unshare.
        idle();
        bob.findViewById(R.id.friend_item_view).performClick();
        Cloud.await(() -> cloud.standIn.data().camera("netcam-a1").getAsJsonArray("sharedWith").size() == 0);
    }

    /**
     * Returns the root view of the first CameraSettingsTabFragment among the dashboard's
     * fragments, and throws an AssertionError when the tab is not attached.
     */
    private View settingsTab() {
        for (android.app.Fragment f : dashboard.getFragmentManager().getFragments()) {
            if (f instanceof CameraSettingsTabFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no settings tab");
    }
}
