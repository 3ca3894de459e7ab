/*
 * Shows the live video of one device, picked by an alias passed in the starting intent. onCreate
 * injects dependencies, binds views and reads the alias, finishing at once if the alias is absent.
 * It then registers on the Otto bus, restores two flags saved across configuration changes, looks
 * up the device model and attaches presenters to their views. Bus events then drive the screen:
 * control visibility locks, video errors, saving popups for clips and photos, and removal or
 * status changes of the device. mDeviceRemoved, mVideoErrorShown and mPlayerResumed are shared by
 * the lifecycle methods and event handlers to decide whether the player runs and which error
 * dialog is shown. In landscape, controls fade out on a timer posted through a shared Handler.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindDimen;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.ControlVisibilityState;
import com.soldelor.android.androidbelkinnetcam.DeviceListUpdateNotice;
import com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.VideoPlayer;
import com.soldelor.android.androidbelkinnetcam.fragment.VideoControlsFragment;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.model.DeviceModelFactory;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;
import com.soldelor.android.androidbelkinnetcam.presenter.InfoBoxPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.PhotoButtonPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.RecordingIndicatorPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.TalkbackIndicatorPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.VideoPlayerPresenter;
import com.soldelor.android.androidbelkinnetcam.presenter.VideoRecorderPresenter;
import com.soldelor.android.androidbelkinnetcam.receiver.NetworkConnectivityReceiver;
import com.soldelor.android.androidbelkinnetcam.utility.DeviceUtil;
import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;
import com.soldelor.android.androidbelkinnetcam.utility.RateMe;
import com.soldelor.android.androidbelkinnetcam.view.InfoBoxView;
import com.soldelor.android.androidbelkinnetcam.view.InfoButton;
import com.soldelor.android.androidbelkinnetcam.view.RecordingIndicatorView;
import com.soldelor.android.androidbelkinnetcam.view.TalkbackIndicatorView;
import com.soldelor.android.androidbelkinnetcam.view.VideoPlayerView;
import com.renriza.mobilesdk.Device;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class CameraVideoActivity extends AppCompatActivity {
    /**
     * Milliseconds before controls fade out in landscape: six seconds after the last show, or
     * after the last visibility event that was not a lock.
     */
    private static final int AUTO_HIDE_DELAY = 6000;
    /**
     * Shared by every instance. removeCallbacks(mHideControlsTask) still cancels only this
     * activity's task, because each instance has its own Runnable.
     */
    private static final Handler HANDLER = new Handler();
    private String mDeviceAlias;
    private DeviceModel mDevice;

    @Inject Bus mBus;
    @Inject InfoBoxPresenter mInfoBoxPresenter;
    @Inject RecordingIndicatorPresenter mRecordingIndicatorPresenter;
    @Inject TalkbackIndicatorPresenter mTalkbackIndicatorPresenter;
    @Inject VideoPlayerPresenter mVideoPlayerPresenter;
    @Inject PhotoCaptureManager mPhotoCaptureManager;

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.video_player_view) VideoPlayerView mVideoPlayerView;
    @Bind(R.id.recording_indicator) RecordingIndicatorView mRecordingIndicator;
    @Bind(R.id.talkback_indicator) TalkbackIndicatorView mTalkbackIndicator;
    @Bind(R.id.saving_video_popup) View mVideoSavingPopup;
    @Bind(R.id.info_box_view) InfoBoxView mInfoBox;
    @Bind(R.id.toolbar_title) TextView mToolbarTitle;
    @Bind(R.id.save_progress_bar) ProgressBar mSavingProgressBar;
    @Bind(R.id.progress_text) TextView mSavingTextView;

    @BindString(R.string.saving_video) String mSavingVideoMessage;
    @BindString(R.string.saving_photo) String mSavingPhotoMessage;
    @BindString(R.string.video_error_key) String mVideoErrorShownKey;
    @BindString(R.string.device_alias_key) String mDeviceAliasKey;
    @BindString(R.string.device_removed_key) String mDeviceRemovedKey;

    @BindDimen(R.dimen.recording_indicator_toolbar_padding) int mToolbarHiddenPadding;
    @BindDimen(R.dimen.recording_indicator_default_padding) int mDefaultPadding;

    private VideoControlsFragment mVideoControlsFragment;
    private AlertDialog mErrorDialog;

    /**
     * The first two flags are saved in onSaveInstanceState and restored in onCreate.
     * mPlayerResumed is not saved; it records whether resume has run without a matching pause, so
     * deviceListUpdated never pauses the player twice.
     */
    private boolean mDeviceRemoved;
    private boolean mVideoErrorShown;
    private boolean mPlayerResumed;

    public static Intent newActivityIntent(Context context, String deviceAlias) {
        Intent intent = new Intent(context, CameraVideoActivity.class);
        // The key comes from the same string resource that processIntent reads through
        // mDeviceAliasKey, so both sides agree on it.
        intent.putExtra(context.getString(R.string.device_alias_key), deviceAlias);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DependencyInjector) getApplication()).inject(this);
        setContentView(R.layout.activity_camera_video);
        ButterKnife.bind(this);
        setupToolbar();
        // An intent without the alias extra ends the activity here, before the bus registration
        // and presenter attachment below.
        if (!processIntent()) {
            finish();
            return;
        }
        mBus.register(this);
        // A fresh start has no bundle, so both flags start false; after a rotation they take back
        // the values onSaveInstanceState stored.
        mDeviceRemoved = savedInstanceState != null && savedInstanceState.getBoolean(mDeviceRemovedKey, false);
        mVideoErrorShown = savedInstanceState != null && savedInstanceState.getBoolean(mVideoErrorShownKey, false);
        // The lookup can give null, and then the title and the bus post below are skipped.
        mDevice = DeviceModelFactory.updateAndGetDeviceModel(DeviceUtil.getDeviceByAlias(mDeviceAlias));
        mRecordingIndicatorPresenter.attachView(mRecordingIndicator);
        mTalkbackIndicatorPresenter.attachView(mTalkbackIndicator);
        mInfoBoxPresenter.attachView(mInfoBox);
        mVideoControlsFragment = (VideoControlsFragment) getFragmentManager().findFragmentById(R.id.video_controls);
        // After a removal the player view stays unattached, which matches onResume and onPause
        // skipping the player in that state.
        if (!mDeviceRemoved) {
            mVideoPlayerPresenter.attachView(getWindow(), mVideoPlayerView);
        }
        if (mDevice != null) {
            mToolbarTitle.setText(mDevice.getDisplayName());
            // Posting the model tells other bus subscribers which device this screen shows.
            mBus.post(mDevice);
        }
        // Re-shows the dialog that was open before a configuration change: the removal dialog if
        // the device had gone, otherwise the generic video error.
        if (mVideoErrorShown) {
            if (mDeviceRemoved) {
                showDeviceRemovedErrorDialog();
            } else {
                onVideoError(VideoPlayer.ErrorLevel.ERROR);
            }
        }
    }

    private boolean processIntent() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra(mDeviceAliasKey)) {
            mDeviceAlias = intent.getStringExtra(mDeviceAliasKey);
            return true;
        }
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(mDeviceRemovedKey, mDeviceRemoved);
        outState.putBoolean(mVideoErrorShownKey, mVideoErrorShown);
    }

    @OnClick(R.id.done_button)
    public void pressedDone() {
        RateMe.handleRateMeCounter(this);
        onBackPressed();
    }

    private void setupToolbar() {
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    private boolean isInLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Fades the toolbar, controls fragment and info box together. Showing also restarts the
     * auto-hide timer, so in landscape each show leads to a hide six seconds later unless
     * something cancels it.
     */
    private void showControls(final boolean show) {
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                float alpha = show ? 1.0F : 0.0F;
                mToolbar.animate().alpha(alpha);
                positionRecordingIndicator(show);
                mVideoControlsFragment.animateAlpha(alpha);
                mInfoBox.animate().alpha(alpha);
                if (show) {
                    hideControlsAfterDelay();
                }
            }
        });
    }

    /**
     * With controls shown and the toolbar overlapping the video (for example toolbarBottom 120 >
     * videoPlayerTop 80), the indicator sits below the toolbar with default padding. Otherwise it
     * aligns to the video's top. Passing 0 to addRule clears that rule, so only one of ALIGN_TOP
     * and BELOW stays set. The shown-but-not-overlapping branch keeps whatever top padding was set
     * last.
     */
    private void positionRecordingIndicator(boolean controlsShown) {
        int toolbarBottom = mToolbar.getBottom();
        int videoPlayerTop = mVideoPlayerView.getTop();
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mRecordingIndicator.getLayoutParams();
        if (controlsShown) {
            if (toolbarBottom > videoPlayerTop) {
                mRecordingIndicator.setTopPadding(mDefaultPadding);
                params.addRule(RelativeLayout.ALIGN_TOP, 0);
                params.addRule(RelativeLayout.BELOW, R.id.toolbar);
            } else {
                params.addRule(RelativeLayout.ALIGN_TOP, R.id.video_player_view);
                params.addRule(RelativeLayout.BELOW, 0);
            }
        } else {
            mRecordingIndicator.setTopPadding(mToolbarHiddenPadding);
            params.addRule(RelativeLayout.ALIGN_TOP, R.id.video_player_view);
            params.addRule(RelativeLayout.BELOW, 0);
        }
        // Editing the rules of the existing LayoutParams does not trigger a new layout by itself,
        // so one is requested.
        mRecordingIndicator.requestLayout();
    }

    /**
     * Any pending hide is cancelled first, so at most one is queued. In portrait nothing is
     * rescheduled, so the controls stay visible.
     */
    private void hideControlsAfterDelay() {
        HANDLER.removeCallbacks(mHideControlsTask);
        if (isInLandscape()) {
            HANDLER.postDelayed(mHideControlsTask, AUTO_HIDE_DELAY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!mDeviceRemoved) {
            mVideoPlayerPresenter.resume();
            mPlayerResumed = true;
        }
        // Showing the controls here also schedules the landscape auto-hide.
        showControls(true);
        // Registered here and unregistered in onPause, so losing connectivity finishes the
        // activity only while it is in the foreground.
        registerReceiver(mNetworkConnectivityReceiver, NetworkConnectivityReceiver.getIntentFilter());
        if (mDevice != null) {
            RateMe.setVideoStreamQuality(mDevice.getQuality());
            RateMe.setVideoActivityStartTime(System.currentTimeMillis());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!mDeviceRemoved) {
            mVideoPlayerPresenter.pause();
            mPlayerResumed = false;
        }
        unregisterReceiver(mNetworkConnectivityReceiver);
        // The rate-me counter is updated on every pause as well as when Done is pressed.
        RateMe.handleRateMeCounter(this);
    }

    @Override
    protected void onDestroy() {
        mBus.unregister(this);
        mPhotoCaptureManager.savePlaceholderImage(mDevice);
        mVideoPlayerPresenter.detachView();
        mRecordingIndicatorPresenter.detachView();
        mTalkbackIndicatorPresenter.detachView();
        mInfoBoxPresenter.detachView();
        // The dialog is dismissed before super.onDestroy so it does not stay attached to a window
        // that is going away.
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
        }
        super.onDestroy();
    }

    // Show/Hide controls when the video view is pressed
    @OnClick(R.id.video_surface_view)
    public void videoOnClick() {
        HANDLER.removeCallbacks(mHideControlsTask);
        if (isInLandscape()) {
            // Acts as a toggle: alpha below 1 (hidden or still fading) means show, fully opaque
            // means hide. In portrait a tap only cancels any pending hide.
            showControls(mToolbar.getAlpha() < 1.0F);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Subscribe
    public void onControlVisibilityState(ControlVisibilityState requestState) {
        // VISIBLE_LOCK cancels the auto-hide so the controls stay up. Every other state restarts
        // the timer, which reschedules only in landscape.
        if (requestState == ControlVisibilityState.VISIBLE_LOCK) {
            HANDLER.removeCallbacks(mHideControlsTask);
        } else {
            hideControlsAfterDelay();
        }
    }

    @Subscribe
    public void onVideoError(VideoPlayer.ErrorLevel level) {
        LogUtil.e("onVideoError", level.name());
        if (level == VideoPlayer.ErrorLevel.ERROR) {
            // A dialog already on screen blocks a second one, so repeated ERROR events give one
            // dialog. Other levels are only logged.
            if (mErrorDialog != null && mErrorDialog.isShowing()) {
                return;
            }
            mVideoErrorShown = true;
            RateMe.resetSuccessfulStreamingCounter(this);
            RateMe.resetVideoStreamTimes();
            mErrorDialog = AlertDialogProvider.VIDEO_ERROR.create(this,
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
            mErrorDialog.show();
        }
    }

    @Subscribe
    public void onRecordingStateChanged(VideoRecorderPresenter.RecordingState state) {
        // One popup serves both clip and photo saving, with only its text changed. Any state other
        // than SAVING hides it, and ERROR also reports the failure.
        if (state == VideoRecorderPresenter.RecordingState.SAVING) {
            mSavingTextView.setText(mSavingVideoMessage);
            mVideoSavingPopup.setVisibility(View.VISIBLE);
            mSavingProgressBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_animation));
        } else {
            mVideoSavingPopup.setVisibility(View.GONE);
            mSavingProgressBar.clearAnimation();
            if (state == VideoRecorderPresenter.RecordingState.ERROR) {
                AlertDialogProvider.CLIP_SAVE_FAILED.show(this);
            }
        }
    }

    @Subscribe
    public void onPhotoSavingStateChanged(PhotoButtonPresenter.PhotoSavingState state) {
        if (state == PhotoButtonPresenter.PhotoSavingState.SAVING) {
            mSavingTextView.setText(mSavingPhotoMessage);
            mVideoSavingPopup.setVisibility(View.VISIBLE);
            mSavingProgressBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_animation));
        } else {
            if (state == PhotoButtonPresenter.PhotoSavingState.FAILED) {
                AlertDialogProvider.SNAPSHOT_SAVE_FAILED.show(this);
            }
            mVideoSavingPopup.setVisibility(View.GONE);
            mSavingProgressBar.clearAnimation();
        }
    }

    @Subscribe
    public void deviceListUpdated(DeviceListUpdateNotice listNotice) {
        // Only notices for this screen's alias count. REMOVED pauses a running player, marks the
        // device gone and shows the removal dialog. UPDATED for a device that is now offline
        // raises the usual video error.
        boolean isUpdatedDevice = mDeviceAlias.equals(listNotice.getDeviceAlias());
        if (listNotice.getDeviceListUpdateType() == DeviceListUpdateNotice.UpdateType.REMOVED && isUpdatedDevice) {
            if (mPlayerResumed) {
                mVideoPlayerPresenter.pause();
                mPlayerResumed = false;
            }
            mDeviceRemoved = true;
            mVideoErrorShown = true;
            showDeviceRemovedErrorDialog();
        } else if (listNotice.getDeviceListUpdateType() == DeviceListUpdateNotice.UpdateType.UPDATED && isUpdatedDevice) {
            Device device = DeviceUtil.getDeviceByAlias(mDeviceAlias);
            if (device != null && !device.getStatus().isOnline()) {
                onVideoError(VideoPlayer.ErrorLevel.ERROR);
            }
        }
    }

    private Runnable mHideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (isInLandscape()) {
                showControls(false);
            }
        }
    };

    /**
     * Unlike onVideoError, this dismisses any existing dialog first, so the removal dialog always
     * replaces it. Its button detaches the player and returns to the device list, clearing the
     * activities above it.
     */
    private void showDeviceRemovedErrorDialog() {
        if (mErrorDialog != null) {
            mErrorDialog.dismiss();
        }
        mErrorDialog = AlertDialogProvider.VIDEO_ERROR.create(this,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mVideoPlayerPresenter.detachView();
                        Intent devicesIntent = new Intent(CameraVideoActivity.this, DeviceListActivity.class);
                        devicesIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(devicesIntent);
                        finish();
                    }
                });
        mErrorDialog.show();
    }

    private BroadcastReceiver mNetworkConnectivityReceiver = new NetworkConnectivityReceiver() {
        @Override
        public void onConnectionStatus(boolean isConnected) {
            // Only a disconnect acts; notices that the connection is up are ignored.
            if (!isConnected) {
                finish();
            }
        }
    };

    /**
     * Lists the classes this activity's object graph may inject, on top of the bindings
     * SingletonModule provides.
     */
    @dagger.Module(
            includes = { SingletonModule.class },
            injects = {
                    CameraVideoActivity.class,
                    VideoPlayerView.class,
                    RecordingIndicatorView.class,
                    InfoBoxView.class,
                    InfoButton.class
            }
    )
    public static class CameraVideoModule { }
}
