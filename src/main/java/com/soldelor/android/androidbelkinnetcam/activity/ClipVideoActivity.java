/*
 * Screen that plays one recorded event clip. onCreate injects dependencies, binds views and reads
 * the EventModel extra, finishing if it is missing. It then asks EventClient for the clip's CDN
 * info, hands the returned URI to the presenter and registers on the Otto bus. mControlsLocked and
 * a static Handler drive the visibility of the toolbar and controller: in landscape they fade out
 * after AUTO_HIDE_DELAY unless a touch or a bus event locks them visible. The delete and download
 * buttons pause playback and act through EventClient with dialogs, and losing the network sends
 * the user to the camera dashboard.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.ControlVisibilityState;
import com.soldelor.android.androidbelkinnetcam.EventClient;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.model.EventModel;
import com.soldelor.android.androidbelkinnetcam.model.VideoCdnInfoModel;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.module.SingletonModule;
import com.soldelor.android.androidbelkinnetcam.presenter.ClipMediaPlayerPresenter;
import com.soldelor.android.androidbelkinnetcam.receiver.NetworkConnectivityReceiver;
import com.soldelor.android.androidbelkinnetcam.utility.AppInfoUtil;
import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;
import com.soldelor.android.androidbelkinnetcam.view.ClipMediaControllerView;
import com.soldelor.android.androidbelkinnetcam.view.ClipMediaPlayerView;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import dagger.Module;
import dagger.Provides;

import javax.inject.Inject;

public class ClipVideoActivity extends AppCompatActivity implements View.OnTouchListener {

    /**
     * Milliseconds before landscape controls hide.
     */
    private static final int AUTO_HIDE_DELAY = 2000;
    /**
     * One Handler is shared by every instance of this activity; each instance removes only its own
     * mHideControlsTask, so instances do not cancel each other's hides.
     */
    private static final Handler HANDLER = new Handler();

    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.clip_media_player_view) ClipMediaPlayerView mVideoPlayerView;
    @Bind(R.id.clip_controller_view) ClipMediaControllerView mMediaControllerView;
    @Bind(R.id.saving_video_popup) View mSavingVideoPopup;
    @Bind(R.id.save_progress_bar) ProgressBar mDialogProgressBar;
    @Bind(R.id.progress_text) TextView mSavingVideoText;

    @Inject ClipMediaPlayerPresenter mClipPresenter;
    @Inject EventClient mEventClient;
    @Inject Bus mBus;

    /**
     * True between a VISIBLE_LOCK and a RELEASE_VISIBLE_LOCK; while set, hideControlsAfterDelay
     * schedules nothing.
     */
    private boolean mControlsLocked;

    @BindString(R.string.event_key) String mEventKey;
    @BindString(R.string.saving_clip) String mSavingClipMessage;

    private EventModel mEvent;
    private Runnable mHideControlsTask = new Runnable() {
        @Override
        public void run() {
            // Orientation is checked again when the task runs, because the device may have turned
            // to portrait after it was scheduled.
            if(isInLandscape()) {
                showControls(false);
            }
        }
    };

    public static Intent newActivityIntent(Context context, EventModel event) {
        Intent intent = new Intent(context, ClipVideoActivity.class);
        // The key comes from the same resource string that ButterKnife loads into mEventKey, so
        // processIntent reads back this extra; EventModel must be Serializable, since
        // processIntent reads it with getSerializableExtra.
        intent.putExtra(context.getString(R.string.event_key), event);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((DependencyInjector) getApplicationContext()).inject(this);

        setContentView(R.layout.activity_clip_video);
        ButterKnife.bind(this);
        // ButterKnife.bind has to precede this call, since processIntent looks up the extra with
        // mEventKey.
        if(!processIntent()) {
            finish();
            // Returning stops the lines below from dereferencing a null mEvent.
            return;
        }
        setupToolbar();

        mSavingVideoText.setText(mSavingClipMessage);

        // The request is asynchronous, so the presenter gets its view and URI only when the
        // response arrives, possibly after onResume has already called resume; any error closes
        // the screen.
        mEventClient.getVideoCdnInfo(mEvent.getId(), new EventClient.ResponseListener<VideoCdnInfoModel>(){
            @Override
            public void onComplete(VideoCdnInfoModel response) {
                mClipPresenter.attachView(getWindow(), mVideoPlayerView,
                        mMediaControllerView, response.getCdnUri());
            }
            @Override
            public void onError(VolleyError error) {
                LogUtil.e(ClipVideoActivity.class.getSimpleName(), "Unable to get event VideoCdnInfo");
                finish();
            }
        });

        mBus.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mClipPresenter.resume();
        // Every resume shows the controls, which in landscape also starts the hide timer.
        showControls(true);
        // Registering here and unregistering in onPause keeps the two calls paired across each
        // foreground period.
        registerReceiver(mNetworkConnectivityReceiver, NetworkConnectivityReceiver.getIntentFilter());
    }

    @Override
    protected void onPause() {
        mClipPresenter.pause();
        unregisterReceiver(mNetworkConnectivityReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mBus.unregister(this);
        super.onDestroy();
    }

    private void setupToolbar() {
        // onTouch returns false, so the toolbar still handles the touch itself.
        mToolbar.setOnTouchListener(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    @OnClick(R.id.delete_button)
    public void deleteClip() {
        // Playback pauses while the confirmation dialog is up and stays paused if the user
        // declines.
        mClipPresenter.pause();
        final DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                // Only the positive button deletes; any other button just dismisses the dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    mEventClient.deleteEvent(mEvent.getId(), new EventClient.ResponseListener<String>() {
                        @Override
                        public void onComplete(String response) {
                            // Posting the deleted EventModel lets other bus subscribers react to
                            // the removal before this screen closes.
                            mBus.post(mEvent);
                            finish();
                        }

                        @Override
                        public void onError(VolleyError error) {
                            AlertDialogProvider.DELETE_CLIP_FAILED.show(ClipVideoActivity.this);
                        }
                    });
                }
            }
        };
        AlertDialogProvider.DELETE_CLIP_WARNING.createOptionDialog(this, listener).show();
    }

    @OnClick(R.id.download_button)
    public void downloadClip() {
        mClipPresenter.pause();
        // If storage is not accessible, no request starts and the saving popup never appears.
        if (AppInfoUtil.isStorageAccessible(this)) {
            showSavingPopup();
            mEventClient.downloadVideo(mEvent, new EventClient.ResponseListener<Void>(){
                @Override
                public void onComplete(Void response) {
                    // Both callbacks hide the popup that showSavingPopup opened, so it cannot stay
                    // on screen after the request ends.
                    hideSavingPopup();
                    AlertDialogProvider.CLIP_SAVE_COMPLETE.show(ClipVideoActivity.this);
                }

                @Override
                public void onError(VolleyError error) {
                    hideSavingPopup();
                    AlertDialogProvider.CLIP_SAVE_FAILED.show(ClipVideoActivity.this);
                }
            });
        } else {
            AlertDialogProvider.STORAGE_DISABLED.show(this);
        }
    }

    @OnClick(R.id.done_button)
    protected void onDoneClicked() {
        // Done behaves like the back key.
        onBackPressed();
    }

    private boolean processIntent() {
        // This is null when the extra is absent, which makes onCreate finish.
        mEvent = (EventModel) getIntent().getSerializableExtra(mEventKey);

        return (mEvent != null);
    }

    private boolean isInLandscape() {
        Configuration config = getResources().getConfiguration();
        return (config.orientation == Configuration.ORIENTATION_LANDSCAPE);
    }

    private void hideControlsAfterDelay() {
        // Removing first restarts the timer instead of stacking hides: shows at 0 ms and 1500 ms
        // leave one hide, at 3500 ms.
        HANDLER.removeCallbacks(mHideControlsTask);
        // In portrait or while locked nothing is scheduled, so the controls stay visible.
        if(isInLandscape() && mControlsLocked == false) {
            HANDLER.postDelayed(mHideControlsTask, AUTO_HIDE_DELAY);
        }
    }

    private void showControls(final boolean show) {
        // The fade is posted to HANDLER, so it runs after the current message rather than right
        // away.
        HANDLER.post(new Runnable() {
            @Override
            public void run() {
                // Only alpha changes: 1.0 fades the toolbar and controller in and 0.0 fades them
                // out.
                final float alpha = (show) ? 1.0f : 0.0f;
                mToolbar.animate().alpha(alpha);
                mMediaControllerView.animate().alpha(alpha);

                if(show) {
                    // Each show restarts the auto-hide timer.
                    hideControlsAfterDelay();
                }
            }
        });
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Rotating into landscape starts the timer; rotating into portrait forces the controls
        // visible and cancels any pending hide.
        if(isInLandscape()) {
            hideControlsAfterDelay();
        } else {
            showControls(true);
            // The posted show calls hideControlsAfterDelay later, but in portrait that schedules
            // nothing.
            HANDLER.removeCallbacks(mHideControlsTask);
        }
    }

    @Subscribe
    public void onControlVisibilityState(ControlVisibilityState state) {
        switch(state) {
            case VISIBLE_LOCK:
                mControlsLocked = true;
                showControls(true);
                // The show posted just above later calls hideControlsAfterDelay, which sees
                // mControlsLocked set and schedules nothing.
                HANDLER.removeCallbacks(mHideControlsTask);
                break;
            case TOGGLE:
                if (isInLandscape()) {
                    // The toolbar's alpha serves as the current state: below 1.0 (hidden or still
                    // fading) shows the controls, and exactly 1.0 hides them; in portrait TOGGLE
                    // does nothing.
                    showControls((mToolbar.getAlpha() < 1.0f));
                }
                break;
            case RELEASE_VISIBLE_LOCK:
                // The lock is cleared before showControls runs, so its call to
                // hideControlsAfterDelay can schedule the hide again.
                mControlsLocked = false;
                // falls through: releasing the lock shows the controls again
            default:
                // Any other state also just shows the controls.
                showControls(true);
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // Pressing the toolbar keeps the controls up for as long as the finger stays down; release
        // or cancel unlocks them and restarts the timer.
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            onControlVisibilityState(ControlVisibilityState.VISIBLE_LOCK);
        } else if (motionEvent.getAction() == MotionEvent.ACTION_UP
            || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
            onControlVisibilityState(ControlVisibilityState.RELEASE_VISIBLE_LOCK);
        }
        return false;
    }

    private void openDashboard() {
        Intent intent = CameraDashboardActivity.newActivityIntent(this, mEvent.getDeviceAlias());
        // CLEAR_TOP closes the activities above an existing dashboard in the task, this one
        // included, and SINGLE_TOP hands the intent to that dashboard instead of making a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }

    private BroadcastReceiver mNetworkConnectivityReceiver = new NetworkConnectivityReceiver() {
        @Override
        public void onConnectionStatus(boolean networkPresent) {
            // Only a lost network acts; regaining it does nothing here.
            if(!networkPresent) {
                openDashboard();
            }
        }
    };

    private void showSavingPopup() {
        mSavingVideoPopup.setVisibility(View.VISIBLE);
        // The animation runs until hideSavingPopup clears it.
        mDialogProgressBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_animation));
    }

    private void hideSavingPopup() {
        mSavingVideoPopup.setVisibility(View.GONE);
        mDialogProgressBar.clearAnimation();
    }

    /**
     * This module provides only the presenter, so the Bus it takes and the EventClient the
     * activity injects come from elsewhere in the graph, such as the included SingletonModule.
     */
    @Module(
            includes = SingletonModule.class,
            injects = {ClipVideoActivity.class, ClipMediaPlayerPresenter.class}
    )
    public static class ClipVideoModule {
        @Provides
        ClipMediaPlayerPresenter provideClipMediaPlayerPresenter(Bus bus) {
            // The presenter is unscoped, so each request gets a new one.
            return new ClipMediaPlayerPresenter(bus);
        }
    }
}
