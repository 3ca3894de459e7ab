/*
 * Home screen that lists every device, or opens a dashboard directly when there is exactly one.
 * onCreate injects the event bus, binds views, fills the RecyclerView adapter from DeviceUtil and
 * registers for bus events. List and firmware notices then refresh the adapter until onDestroy
 * unregisters. The list and the empty-list message swap visibility depending on whether any device
 * remains.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.DeviceListUpdateNotice;
import com.soldelor.android.androidbelkinnetcam.FirmwareUpdateNotice;
import com.soldelor.android.androidbelkinnetcam.FirmwareUpdateStatus;
import com.soldelor.android.androidbelkinnetcam.LifecycleState;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.adapter.DeviceRecyclerViewAdapter;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;
import com.soldelor.android.androidbelkinnetcam.utility.DeviceUtil;
import com.renriza.mobilesdk.Device;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class DeviceListActivity extends AppCompatActivity {

    @Inject
    Bus mBus;
    @Bind(R.id.device_list)RecyclerView mRecyclerView;
    @Bind(R.id.toolbar)Toolbar mToolbar;
    @Bind(R.id.no_devices)TextView mNoDevices;

    /**
     * Tracks whether the screen is resumed, so the firmware dialog is shown only while it is in
     * front; null until the first onResume.
     */
    private LifecycleState mCurrentState;
    private DeviceRecyclerViewAdapter deviceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DependencyInjector) getApplication()).inject(this);

        setContentView(R.layout.activity_device_list);
        // Must follow setContentView and precede setupToolbar, which reads mToolbar.
        ButterKnife.bind(this);
        setupToolbar();

        Device[] devices = DeviceUtil.getDevices();
        deviceAdapter = new DeviceRecyclerViewAdapter(this, devices);
        mRecyclerView.setAdapter(deviceAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Registered before the single-device redirect, so onDestroy after finish still has a
        // matching unregister.
        mBus.register(this);

        // With one device the list adds nothing, so its dashboard opens and this activity
        // finishes. With zero devices or more than one, the empty message or the list is shown.
        if (devices.length == 1) {
            redirectToDashboard(devices[0]);
            finish();
        } else
            deviceListUpdated(devices);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up device changes made while this screen was paused.
        deviceAdapter.setDevices(DeviceUtil.getDevices());
        mCurrentState = LifecycleState.RESUMED;
    }

    @Override
    protected void onPause() {
        mCurrentState = LifecycleState.PAUSED;
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBus.unregister(this);
        super.onDestroy();
    }

    @Subscribe
    public void onFirmwareUpdatecomplete(FirmwareUpdateNotice notice) {

        // The dialog needs both a resumed screen and a successful update; the adapter is refreshed
        // whatever the status.
        if (mCurrentState == LifecycleState.RESUMED && notice.getStatus() == FirmwareUpdateStatus.SUCCESS)
            AlertDialogProvider.FIRMWARE_COMPLETE.show(this);

        deviceAdapter.notifyDataSetChanged();
    }

    @Subscribe
    public void deviceListUpdated(DeviceListUpdateNotice deviceListUpdateNotice) {
        deviceListUpdated(DeviceUtil.getDevices());
    }

    private void deviceListUpdated(Device[] devices) {
        // Zero devices hides the list and shows the message; any other count shows the list with
        // these devices.
        if (devices.length == 0)
            displayNoDevicesMessage();
        else
            displayDevices(devices);
    }

    private void displayNoDevicesMessage() {
        mRecyclerView.setVisibility(View.GONE);
        mNoDevices.setVisibility(View.VISIBLE);
    }

    private void displayDevices(Device[] devices) {
        mRecyclerView.setVisibility(View.VISIBLE);
        mNoDevices.setVisibility(View.GONE);
        deviceAdapter.setDevices(devices);
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.settings);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setLogo(R.drawable.netcam_logo);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private void redirectToDashboard(Device device) {
        // Devices for which isMyDevice is true open the camera dashboard and the rest open the
        // feed dashboard, both keyed by the device alias.
        startActivity(device.isMyDevice() ?
                CameraDashboardActivity.newActivityIntent(this, device.getDeviceAlias()) :
                FeedDashboardActivity.newActivityIntent(this, device.getDeviceAlias()));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case android.R.id.home:
                // The toolbar's home icon is the settings drawable, so here it always opens
                // settings.
                startActivity(new Intent(this, SettingsActivity.class));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // Sends the task to the launcher home screen instead of finishing, which leaves this
        // activity in place.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    /**
     * Declares that this activity may be injected and pulls in SingletonModule's bindings for that
     * injection.
     */
    @dagger.Module(
        includes = { SingletonModule.class },
        injects = { DeviceListActivity.class }
    )
    public static class DeviceListActivityModule {
    }
}
