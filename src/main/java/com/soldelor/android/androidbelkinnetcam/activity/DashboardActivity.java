/*
 * Shared base for dashboard screens that adapts the toolbar home button and back navigation to the
 * number of devices. onResume refreshes the count and picks the toolbar icon. With exactly one
 * device, home opens settings and back leaves to the launcher; otherwise both lead to the device
 * list. setupToolbarButton dereferences getSupportActionBar(), so a support toolbar must be set,
 * for example through initializeToolbar, before the first onResume.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.DeviceListUpdateNotice;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModelFactory;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.utility.DeviceUtil;
import com.renriza.mobilesdk.Device;

public abstract class DashboardActivity extends AppCompatActivity {

    /**
     * Device count last seen, refreshed in onResume and after each list notice; the value 1
     * switches how home and back behave.
     */
    protected int mNumDevices;
    /**
     * Alias of the device this dashboard shows; it must be non-null before deviceListChanged runs,
     * since that method calls equals on it.
     */
    protected String mDeviceAlias;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DependencyInjector) getApplication()).inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume because devices may be added or removed while this screen is in
        // the background.
        mNumDevices = DeviceUtil.getNumberOfDevices();
        setupToolbarButton(mNumDevices);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        switch (menuItem.getItemId()) {
            case android.R.id.home:
                // With one device the toolbar shows the settings icon, so home opens settings.
                // Otherwise the chevron means back, which reaches the device list through
                // onBackPressed.
                if (mNumDevices == 1)
                    startActivity(new Intent(this, SettingsActivity.class));
                else
                    onBackPressed();
                break;
            default:
                return super.onOptionsItemSelected(menuItem);
        }

        return true;
    }

    @Override
    public void onBackPressed() {

        // A single device skips the list, since DeviceListActivity would redirect straight back to
        // a dashboard, so back goes to the launcher home screen instead.
        if (mNumDevices == 1) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else
            startDeviceList();
    }


    /**
     * Example: with count 1, a notice of size 2 swaps the settings icon for the chevron and shows
     * the reachability alert named after the notice's device. With count 2, size 1 restores the
     * settings icon without an alert. With count 3, size 2 only updates mNumDevices.
     */
    protected void deviceListChanged(DeviceListUpdateNotice notice, AlertDialogProvider reachabilityAlert) {
        boolean sameDevice = mDeviceAlias.equals(notice.getDeviceAlias());
        boolean removeDevice = notice.getDeviceListUpdateType() == DeviceListUpdateNotice.UpdateType.REMOVED;

        // If the device being shown was removed, nothing is left to display, so the screen is
        // replaced by the device list.
        if (removeDevice && sameDevice)
            startDeviceList();
        else if (mNumDevices == 1 || notice.getDeviceListSize() == 1) {
            setupToolbarButton(notice.getDeviceListSize());
            if (notice.getDeviceListSize() == 2) {
                Device addedDevice = DeviceUtil.getDeviceByAlias(notice.getDeviceAlias());
                reachabilityAlert.create(this, DeviceModelFactory.updateAndGetDeviceModel(addedDevice).getDisplayName()).show();
            }
        }

        // Assigned last so the checks above compare against the old count.
        mNumDevices = notice.getDeviceListSize();
    }

    protected void initializeToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    protected void setupToolbarButton(int numberOfDevices) {
        if (numberOfDevices == 1)
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.settings);
        else
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_navigation_chevron_left);
    }

    private void startDeviceList() {
        Intent intent = new Intent(this, DeviceListActivity.class);
        startActivity(intent);
        // Finishing keeps this dashboard off the back stack.
        finish();
    }
}
