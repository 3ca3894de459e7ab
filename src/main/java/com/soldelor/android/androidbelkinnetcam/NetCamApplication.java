/*
 * Application object that builds the dependency graph at startup, injects objects on request, and
 * watches every activity's lifecycle to track which activity is in the foreground. A resume
 * records the foreground activity and cancels pending background handling. For gated screens it
 * also sends the user to the launch screen or shows a forced-logout dialog. A pause of the
 * foreground activity clears it and schedules background handling after a delay, so moving between
 * activities doesn't count as leaving the app. Session flags live in SessionInfo and are read and
 * reset across these callbacks.
 */
package com.soldelor.android.androidbelkinnetcam;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.soldelor.android.androidbelkinnetcam.activity.CameraDashboardActivity;
import com.soldelor.android.androidbelkinnetcam.activity.CameraSetupActivity;
import com.soldelor.android.androidbelkinnetcam.activity.CameraVideoActivity;
import com.soldelor.android.androidbelkinnetcam.activity.ClipVideoActivity;
import com.soldelor.android.androidbelkinnetcam.activity.ClipsGalleryActivity;
import com.soldelor.android.androidbelkinnetcam.activity.DeviceListActivity;
import com.soldelor.android.androidbelkinnetcam.activity.FeedDashboardActivity;
import com.soldelor.android.androidbelkinnetcam.activity.FirmwareUpdatingActivity;
import com.soldelor.android.androidbelkinnetcam.activity.FlashcardsActivity;
import com.soldelor.android.androidbelkinnetcam.activity.LaunchActivity;
import com.soldelor.android.androidbelkinnetcam.activity.LoginActivity;
import com.soldelor.android.androidbelkinnetcam.activity.LoginEntryActivity;
import com.soldelor.android.androidbelkinnetcam.fragment.CameraClipsTabFragment;
import com.soldelor.android.androidbelkinnetcam.fragment.CameraSettingsTabFragment;
import com.soldelor.android.androidbelkinnetcam.fragment.CameraTabFragment;
import com.soldelor.android.androidbelkinnetcam.fragment.VideoControlsFragment;
import com.soldelor.android.androidbelkinnetcam.model.SessionInfo;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;
import com.soldelor.android.androidbelkinnetcam.utility.LogoutUtil;
import com.soldelor.android.androidbelkinnetcam.utility.RateMe;
import com.localytics.android.LocalyticsActivityLifecycleCallbacks;
import com.renriza.mobilesdk.AuthenticationManager;
import com.renriza.mobilesdk.DevicesManager;

import dagger.ObjectGraph;
import dagger.Provides;

public class NetCamApplication extends Application implements DependencyInjector,
        Application.ActivityLifecycleCallbacks {

    /**
     * A Handler built with no arguments uses the looper of the thread that creates it, and the
     * delayed background runnable runs there.
     */
    private static final Handler HANDLER = new Handler();

    /**
     * Milliseconds that a paused foreground activity waits for another resume before the app
     * counts as backgrounded. If activity B resumes 300 ms after A pauses, the pending run is
     * cancelled.
     */
    private static final int DELAY = 2000;

    private ObjectGraph mObjectGraph;
    private Activity mForegroundActivity;

    /**
     * Runs only if no activity resumed within DELAY. It flags the session as backgrounded and
     * overriding auto-login, then logs out in the background when SessionInfo asks for it.
     */
    private Runnable mAppBackgrounded = new Runnable() {
        @Override
        public void run() {
            SessionInfo.setWasBackgrounded(true);
            SessionInfo.setOverrideAutoLoginPreference(true);
            if (SessionInfo.shouldLogout()) {
                LogoutUtil.getInstance(getApplicationContext()).backgroundLogout();
            }
        }
    };

    /**
     * Stores the reason first so the dialog runnable can read it. The field is copied into a local
     * so a concurrent pause can't null it between the check and the use. With no foreground
     * activity, only the reason is stored.
     */
    public void queueForcedLogout(AuthenticationManager.LogoutReason reason) {
        SessionInfo.setLogoutReason(reason);
        Activity foregroundActivity = mForegroundActivity;
        if (foregroundActivity != null) {
            foregroundActivity.runOnUiThread(buildForcedLogoutRunnable());
        }
    }

    public boolean hasForegroundedActivity() {
        return mForegroundActivity != null;
    }

    /**
     * Rechecks the foreground activity when it runs, since that activity may have paused after the
     * runnable was queued, then clears the stored reason.
     */
    private Runnable buildForcedLogoutRunnable() {
        return new Runnable() {
            @Override
            public void run() {
                if (mForegroundActivity != null) {
                    LogoutUtil.getInstance(mForegroundActivity).getForcedLogoutDialog(mForegroundActivity,
                            SessionInfo.getLogoutReason()).show();
                    SessionInfo.setLogoutReason(null);
                }
            }
        };
    }

    @Override
    public void onCreate() {
        super.onCreate();
        LogUtil.i("Application Created: ", getClass().getSimpleName());
        // The graph must exist before inject is called; an inject before onCreate would hit a null
        // graph.
        mObjectGraph = ObjectGraph.create(getModules());
        AuthenticationManager.init();
        DevicesManager.init(null);
        // Registering itself is what drives the foreground tracking below.
        registerActivityLifecycleCallbacks(this);
        registerActivityLifecycleCallbacks(new LocalyticsActivityLifecycleCallbacks(this));
    }

    @Override
    public Object[] getModules() {
        // ApplicationContextModule supplies the Context binding that other bindings request, such
        // as the constructor argument of PhotoCaptureManager.
        return new Object[]{
                new ApplicationContextModule(this),
                new CameraVideoActivity.CameraVideoModule(),
                new VideoControlsFragment.VideoControlsModule(),
                new CameraSettingsTabFragment.CameraSettingsTabFragmentModule(),
                new CameraClipsTabFragment.CameraClipsTabFragmentModule(),
                new CameraTabFragment.CameraTabFragmentModule(),
                new FeedDashboardActivity.FeedDashboardModule(),
                new CameraDashboardActivity.CameraDashboardActivityModule(),
                new DeviceListActivity.DeviceListActivityModule(),
                new ClipsGalleryActivity.ClipsGalleryActivityModule(),
                new ClipVideoActivity.ClipVideoModule(),
                new LoginActivity.LoginActivityModule(),
                new FirmwareUpdatingActivity.FirmwareUpdatingModule()
        };
    }

    @Override
    public void inject(Object o) {
        mObjectGraph.inject(o);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LogUtil.i("Activity Created: ", activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LogUtil.i("Activity Started: ", activity.getLocalClassName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LogUtil.i("Activity Resumed: ", activity.getLocalClassName());
        // Cancels a pending background run, because a resume within DELAY of the last pause means
        // the app never left the foreground.
        HANDLER.removeCallbacks(mAppBackgrounded);
        mForegroundActivity = activity;
        // These activities are exempt from the login and restart checks.
        if (!(activity instanceof AndroidRenrizaActivity)
                && !(activity instanceof LoginEntryActivity)
                && !(activity instanceof LaunchActivity)
                && !(activity instanceof FlashcardsActivity)
                && !(activity instanceof CameraSetupActivity)) {
            boolean isLoggedIn = AuthenticationManager.getInstance().isLoggedIn() || SessionInfo.wasLoggedIn();
            if (SessionInfo.shouldRestart() || !isLoggedIn) {
                SessionInfo.setWasRestarted(true);
                LogoutUtil.getInstance(getApplicationContext()).startLaunchActivity();
            } else if (SessionInfo.wasForceLoggedOut()) {
                // This callback runs on the UI thread, so runOnUiThread runs the dialog at once,
                // and it reads the logout reason before that reason is cleared below.
                mForegroundActivity.runOnUiThread(buildForcedLogoutRunnable());
            }
        }
        // Reset on every resume, exempt activities included.
        SessionInfo.setWasBackgrounded(false);
        SessionInfo.setOverrideBackgroundBehavior(false);
        SessionInfo.setLogoutReason(null);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LogUtil.i("Activity Paused: ", activity.getLocalClassName());
        // Only the tracked foreground activity schedules background handling; a pause of any other
        // activity is ignored.
        if (activity.equals(mForegroundActivity)) {
            mForegroundActivity = null;
            HANDLER.postDelayed(mAppBackgrounded, DELAY);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LogUtil.i("Activity Stopped: ", activity.getLocalClassName());
        if (activity instanceof CameraDashboardActivity){
            // Closes the rating prompt once the camera dashboard is no longer visible.
            RateMe.dismiss();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LogUtil.i("Activity Saved Instance State: ", activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        LogUtil.i("Activity Destroyed", activity.getLocalClassName());
    }

    /**
     * Inner module that hands the stored Context, here the Application itself, to the graph;
     * library=true lets the binding go unused without error.
     */
    @dagger.Module(library=true)
    public final class ApplicationContextModule {
        Context context;

        public ApplicationContextModule(Context appContext) {
            context = appContext;
        }

        @Provides
        public Context provideContext() {
            return context;
        }
    }

}
