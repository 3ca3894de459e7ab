package com.soldelor.android.androidbelkinnetcam.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.soldelor.android.androidbelkinnetcam.FirmwareUpdateNotice;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Shown while a camera installs new firmware, once the firmware page reports the update as
 * started. It closes when FirmwareUpdatePresenter's polling sees the update end and posts the
 * FirmwareUpdateNotice, or earlier when the user goes back; the firmware card shows the outcome.
 */
public class FirmwareUpdatingActivity extends AppCompatActivity {

    @Inject Bus mBus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DependencyInjector) getApplication()).inject(this);
        setContentView(R.layout.activity_firmware_updating);
        // Registered until onDestroy, so a notice that arrives while this screen is paused still
        // closes it.
        mBus.register(this);
    }

    @Override
    protected void onDestroy() {
        mBus.unregister(this);
        super.onDestroy();
    }

    /**
     * The presenter starts this screen without a device alias, so any notice closes it.
     */
    @Subscribe
    public void onFirmwareUpdateComplete(FirmwareUpdateNotice notice) {
        finish();
    }

    /**
     * Dagger module that makes this activity an injection target, with Bus coming from
     * SingletonModule.
     */
    @dagger.Module(
        includes = { SingletonModule.class },
        injects = { FirmwareUpdatingActivity.class }
    )
    public static class FirmwareUpdatingModule {
    }
}
