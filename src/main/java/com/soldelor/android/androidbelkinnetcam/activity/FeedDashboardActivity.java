/*
 * Shows the dashboard for one camera feed. The device alias comes from the launching intent, a
 * cached preview image is drawn if one exists, and the device manager is asked for the device
 * model. Device, image and device-list events reach the @Subscribe methods over the Otto bus
 * between onResume and onPause. Each device update refreshes the title and the unavailable
 * message, and switches between the online and offline views. Tapping play opens the video
 * activity for the same alias.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.CameraImageBitmap;
import com.soldelor.android.androidbelkinnetcam.DeviceListUpdateNotice;
import com.soldelor.android.androidbelkinnetcam.DeviceUpdateManager;
import com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.ScaleViewLayoutListener;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.Module;

import javax.inject.Inject;

public class FeedDashboardActivity extends DashboardActivity
{
    @Bind(R.id.play_button)
    ImageView mPlayButton;
    @Bind(R.id.feed_preview)
    ImageView mPreviewImage;
    @Bind(R.id.feed_unavailable)
    TextView mFeedUnavailable;
    @BindString(R.string.feed_unavailable)
    String mFeedUnavailableText;
    @Bind(R.id.unavailable_long_message)
    TextView mLongUnavailableMessage;
    @Bind(R.id.unavailable_shade)
    ImageView mUnavailableShade;

    @Inject
    Bus mBus;
    @Inject
    DeviceUpdateManager mUpdateManager;

    @BindString(R.string.device_alias_key)
    String mDeviceAliasKey;
    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.toolbar_title)
    TextView mToolbarTitle;
    @Bind(R.id.netcam_logo)
    ImageView mNetcamLogo;

    /**
     * Copied from each DeviceModel in onDeviceUpdated and read only by updateVisibility.
     */
    private boolean mOnlineStatus = false;

    /**
     * Stores the alias under the key from the device_alias_key string resource. mDeviceAliasKey is
     * bound to that same resource, so processIntent reads back what is stored here.
     */
    public static Intent newActivityIntent(Context context, String deviceAlias)
    {
        Intent intent = new Intent(context, FeedDashboardActivity.class);

        intent.putExtra(context.getString(R.string.device_alias_key), deviceAlias);

        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_feed_dashboard);

        // Binding has to follow setContentView so the views exist. It has to come before
        // processIntent because it also fills mDeviceAliasKey, the key of the extra.
        ButterKnife.bind(this);

        initializeToolbar(mToolbar);

        // Without an alias, none of the fetch, preview or layout-listener setup below runs.
        if (processIntent())
        {
            mUpdateManager.fetchDeviceModel(mDeviceAlias);

            CameraImageBitmap placeholderImage = PhotoCaptureManager.getPlaceholderImage(this, mDeviceAlias);

            if (placeholderImage != null)
            {
                updatePlaceholderImage(placeholderImage);
            }

            // The preview and the shade each get a layout listener built with the same
            // aspect-ratio fraction from resources (base values 1), so both views are handled with
            // one ratio.
            mPreviewImage.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ScaleViewLayoutListener(
                            mPreviewImage,
                            getResources().getFraction(R.fraction.camera_preview_aspect_ratio, 1, 1)));

            mUnavailableShade.getViewTreeObserver().addOnGlobalLayoutListener(
                    new ScaleViewLayoutListener(
                            mUnavailableShade,
                            getResources().getFraction(R.fraction.camera_preview_aspect_ratio, 1, 1)));
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();

        // Registering here and unregistering in onPause limits bus delivery to the resumed state.
        // updateDeviceModel is called after registering, so any event it posts on the bus can
        // reach this activity.
        mBus.register(this);

        mUpdateManager.updateDeviceModel();
    }

    @Override
    protected void onPause()
    {
        mBus.unregister(this);

        super.onPause();
    }

    @Subscribe
    public void updatePlaceholderImage(CameraImageBitmap image)
    {
        // An image is applied only when all three checks pass: its alias matches this dashboard's,
        // it has a bitmap, and it is a preview image. Images from other cameras and other image
        // types are ignored. The direct call from onCreate goes through the same checks.
        if (mDeviceAlias.equals(image.getDeviceAlias()) && image.getBitmap() != null &&
                image.getImageType() == CameraImageBitmap.ImageBitmapType.PREVIEW_IMAGE)
        {
            mPreviewImage.setBackground(new BitmapDrawable(getResources(), image.getBitmap()));

            mNetcamLogo.setVisibility(View.GONE);
        }
    }

    @Subscribe
    public void deviceListUpdated(DeviceListUpdateNotice notice)
    {
        deviceListChanged(notice, AlertDialogProvider.FEED_ADDED);
    }

    @Subscribe
    public void onDeviceUpdated(DeviceModel feed)
    {
        mToolbarTitle.setText(feed.getDisplayName());

        // The feed_unavailable string is used as a format pattern, with the display name as its
        // only argument.
        mFeedUnavailable.setText(String.format(mFeedUnavailableText, feed.getDisplayName()));

        mOnlineStatus = feed.isOnline();

        updateVisibility();
    }

    @OnClick(R.id.play_button)
    void play()
    {
        startActivity(CameraVideoActivity.newActivityIntent(this, mDeviceAlias));
    }

    /**
     * Online shows the play button and hides both unavailable messages, and offline does the
     * reverse. When online the shade is set INVISIBLE rather than GONE, so it keeps its place in
     * the layout.
     */
    private void updateVisibility()
    {
        if (mOnlineStatus)
        {
            mPlayButton.setVisibility(View.VISIBLE);
            mFeedUnavailable.setVisibility(View.GONE);
            mLongUnavailableMessage.setVisibility(View.GONE);
            mUnavailableShade.setVisibility(View.INVISIBLE);
        }

        else
        {
            mPlayButton.setVisibility(View.GONE);
            mFeedUnavailable.setVisibility(View.VISIBLE);
            mLongUnavailableMessage.setVisibility(View.VISIBLE);
            mUnavailableShade.setVisibility(View.VISIBLE);
        }
    }

    private boolean processIntent()
    {
        boolean rValue = false;

        Intent intent = getIntent();

        if (intent != null)
        {
            mDeviceAlias = intent.getStringExtra(mDeviceAliasKey);

            if (mDeviceAlias != null)
            {
                rValue = true;
            }
        }

        return rValue;
    }

    @Module(
        includes = SingletonModule.class,

        injects = {
            FeedDashboardActivity.class,
            DashboardActivity.class
        }
    )

    public static class FeedDashboardModule
    {
        public FeedDashboardModule()
        {
        }
    }
}
