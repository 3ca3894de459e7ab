package com.soldelor.android.androidbelkinnetcam.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.adapter.DeviceRecyclerViewAdapter;
import com.soldelor.android.androidbelkinnetcam.utility.BitmapUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import standin.Cloud;

@RunWith(RobolectricTestRunner.class)
public class DeviceListActivityTest {
    @Rule
    public Cloud cloud = new Cloud();

    /** Opened as the login screen opens it once the login and then GET /devices are in. */
    private DeviceListActivity open(String user) {
        return Robolectric.buildActivity(DeviceListActivity.class, LoginEntryActivityTest.logIn(user, user + "-pass")).setup().get();
    }

    private static String nextStarted(ShadowActivity shadow) {
        Intent next = shadow.getNextStartedActivity();
        return next.getComponent().getShortClassName() + " " + next.getStringExtra("device_alias");
    }

    /** Own cameras then the shared one; a tap opens the camera or feed dashboard; the settings icon opens settings. */
    @Test
    public void listsOwnAndSharedCamerasAndOpensTheirDashboards() {
        DeviceListActivity activity = open("alice");
        ShadowActivity shadow = shadowOf(activity);
        RecyclerView list = activity.findViewById(R.id.device_list);
        assertEquals(3, list.getChildCount());
        assertEquals(View.GONE, activity.findViewById(R.id.no_devices).getVisibility());
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < 3; i++) {
            names.append(((TextView) list.getChildAt(i).findViewById(R.id.device_name)).getText()).append(';');
        }
        assertEquals("Front door;Garage;Nursery;", names.toString());

        list.getChildAt(0).performClick();
        assertEquals(".activity.CameraDashboardActivity netcam-a1", nextStarted(shadow));
        list.getChildAt(2).performClick();
        assertEquals(".activity.FeedDashboardActivity netcam-b1", nextStarted(shadow));

        clickSettingsIcon(activity);
        assertEquals(SettingsActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    /** The toolbar's navigation icon, which these screens show as the settings icon. */
    private static void clickSettingsIcon(android.app.Activity activity) {
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    /** Rules: a user with one camera gets its dashboard at once and the list closes; there the settings icon opens settings. */
    @Test
    public void oneCameraOpensItsDashboardAtOnce() {
        DeviceListActivity activity = open("carol");
        Intent dashboard = shadowOf(activity).peekNextStartedActivity();
        assertEquals(".activity.CameraDashboardActivity netcam-c1", nextStarted(shadowOf(activity)));
        assertTrue(activity.isFinishing());

        CameraDashboardActivity one = Robolectric.buildActivity(CameraDashboardActivity.class, dashboard).setup().get();
        clickSettingsIcon(one);
        assertEquals(SettingsActivity.class.getName(), shadowOf(one).getNextStartedActivity().getComponent().getClassName());
    }

    /** Row rules: an own private camera has no feed badge, an own shared one the sharing badge; offline dims the name. */
    @Test
    public void rowsShowSharingAndOnlineState() {
        RecyclerView list = open("alice").findViewById(R.id.device_list);
        View shared = list.getChildAt(0), privateOffline = list.getChildAt(1);
        assertEquals(View.VISIBLE, shared.findViewById(R.id.device_is_feed).getVisibility());
        assertEquals(R.drawable.sharing_feed_icon,
                shadowOf(((android.widget.ImageView) shared.findViewById(R.id.device_is_feed)).getDrawable()).getCreatedFromResId());
        assertEquals(1.0f, shared.findViewById(R.id.device_name).getAlpha(), 0f);
        assertEquals(View.GONE, privateOffline.findViewById(R.id.device_is_feed).getVisibility());
        assertEquals(0.5f, privateOffline.findViewById(R.id.device_name).getAlpha(), 0f);
        // netcam-a2 has firmware 2.5.0 waiting, but it is offline: no notice
        assertEquals(View.GONE, privateOffline.findViewById(R.id.fw_notice_textview).getVisibility());
    }

    /** A row that showed an own camera's photo, bound again to a shared camera, shows the default icon. */
    @Test
    public void recycledRowDropsThePreviousCamerasPhoto() {
        BitmapUtil.saveBitmap(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888),
                new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "a1.png"), "netcam-a1");
        RecyclerView list = open("alice").findViewById(R.id.device_list);
        ImageView icon = list.getChildAt(0).findViewById(R.id.device_icon);
        assertTrue(shadowOf(icon.getDrawable()).getCreatedFromResId() != R.drawable.netcam_hd_icon);
        ((DeviceRecyclerViewAdapter) list.getAdapter()).bindViewHolder(
                (DeviceRecyclerViewAdapter.DeviceViewHolder) list.getChildViewHolder(list.getChildAt(0)), 2);
        assertEquals(R.drawable.netcam_hd_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
}
