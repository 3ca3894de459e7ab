/*
 * Drives the connectivity banner end to end under Robolectric. A signed-in device list starts with
 * the banner hidden. A simulated loss of Wi-Fi shows the banner and starts the shade activity with
 * the banner's bottom edge as its top margin. A simulated reconnect then both finishes the shade
 * and hides the banner again. The helper replaces the shadow ConnectivityManager's active network,
 * broadcasts CONNECTIVITY_ACTION and drains the main looper, so every receiver has run before the
 * next assertion.
 */
package com.soldelor.android.androidbelkinnetcam.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.activity.DeviceListActivity;
import com.soldelor.android.androidbelkinnetcam.activity.NetworkConnectivityShadeActivity;
import com.soldelor.android.androidbelkinnetcam.model.SessionInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetworkConnectivityFragmentTest {

    /** Offline, a signed-in screen shows the banner and opens the shade below it; back online, the shade finishes. */
    @Test
    public void offlineBannerOpensShadeThatFinishesWhenOnline() {
        // SessionInfo flags are static, so they are set before the activity is built and carry
        // into it: logged in, not restarted.
        SessionInfo.setWasLoggedIn(true);
        SessionInfo.setWasRestarted(false);
        DeviceListActivity list = Robolectric.setupActivity(DeviceListActivity.class);
        View banner = list.findViewById(R.id.network_connectivity_fragment);
        assertEquals(View.GONE, banner.getVisibility());

        connectivityChanges(list, false);
        assertEquals(View.VISIBLE, banner.getVisibility());
        Intent shadeIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(NetworkConnectivityShadeActivity.class.getName(), shadeIntent.getComponent().getClassName());
        // The -1 default makes a missing extra fail the test unless the banner's bottom were also
        // -1.
        assertEquals(banner.getBottom(), shadeIntent.getIntExtra(list.getString(R.string.extra_network_connectivity_top_margin), -1));

        // Built from the very intent the list started, so the shade gets the same top-margin
        // extra.
        NetworkConnectivityShadeActivity shade = Robolectric.buildActivity(NetworkConnectivityShadeActivity.class, shadeIntent).setup().get();
        assertFalse(shade.isFinishing());
        // Sent through the shade's context, yet the banner check below expects the list's receiver
        // to react as well.
        connectivityChanges(shade, true);
        assertTrue(shade.isFinishing());
        assertEquals(View.GONE, banner.getVisibility());
    }

    /** Sets the active network and sends the broadcast the receivers listen for. */
    private static void connectivityChanges(Activity activity, boolean connected) {
        // valueOf(state.name()) works because DetailedState also has constants named CONNECTED and
        // DISCONNECTED.
        NetworkInfo.State state = connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED;
        // Arguments are detailed state, type Wi-Fi, subtype 0, available true, then state.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.valueOf(state.name()), ConnectivityManager.TYPE_WIFI, 0, true, state));
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are delivered on the main looper, and idling it runs the receivers before
        // returning.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
