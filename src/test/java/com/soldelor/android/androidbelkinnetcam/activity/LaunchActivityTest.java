/*
 * Walks the launch screen's first-run routes with no account logged in. The first test answers the
 * end-of-life dialog, which opens its article URL. It then taps the setup button twice: before two
 * permissions are granted the tap starts the permission request, and after they are granted it
 * opens the flashcard guide. The login link opens the form, and a second launch adds no dialog.
 * The second test reports a disconnected Wi-Fi network, sends the connectivity broadcast, and
 * checks the login link, its colour and the banner.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.utility.PermissionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    /** The end-of-life notice first (once: the answer is stored); then "Set up camera" asks for the permissions before the guide, "Log in" opens the form. */
    @Test
    public void eolNoticeThenSetupGuideAndLoginRoutes() {
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);

        // getLatestDialog returns the most recent dialog shown in this test. The reference is kept
        // so the end of the test can check that a second launch showed no new one.
        AlertDialog eol = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(eol.isShowing());
        eol.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(eol.isShowing());
        Intent article = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, article.getAction());
        assertEquals(activity.getString(R.string.netcam_eol_url), article.getDataString());

        activity.findViewById(R.id.setup_camera_button).performClick();
        // Without the permissions, the tap starts the system permission request rather than the
        // guide, and the request carries PermissionManager's request code.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadow.getNextStartedActivity().getAction());
        assertEquals(PermissionManager.REQUEST_CODE_PERMISSIONS, shadow.getLastRequestedPermission().requestCode);

        // Both permissions are granted on the application's shadow, so the same button's second
        // tap takes the guide route.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one click per main-loop pass
        activity.findViewById(R.id.setup_camera_button).performClick();
        assertEquals(FlashcardsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(R.id.login_text_view).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginEntryActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

        // the stored answer holds on the next launch: no notice
        Robolectric.setupActivity(LaunchActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        // This compares identity, not equality: had the second launch shown the notice again, the
        // latest dialog would be a new object.
        assertTrue(ShadowDialog.getLatestDialog() == eol);
    }

    /** Offline: the login link greys out and stops taking taps; the banner shows, with no shade over this screen. */
    @Test
    public void offlineGreysTheLoginLinkWithoutShade() {
        LaunchActivity activity = Robolectric.setupActivity(LaunchActivity.class);
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // The shadow now reports the network as disconnected, but the activity learns of it only
        // through the broadcast below, which idling the main looper delivers.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        TextView login = activity.findViewById(R.id.login_text_view);
        assertFalse(login.isClickable());
        assertEquals(activity.getResources().getColor(R.color.dim_green), login.getCurrentTextColor());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.network_connectivity_fragment).getVisibility());
        // No activity is started in response to the disconnect; the banner is a view on this
        // screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
