package com.soldelor.android.androidbelkinnetcam.utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.soldelor.android.androidbelkinnetcam.EventCache;
import com.soldelor.android.androidbelkinnetcam.NetCamApplication;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.activity.LaunchActivity;
import com.soldelor.android.androidbelkinnetcam.model.SessionInfo;
import com.soldelor.android.androidbelkinnetcam.module.DependencyInjector;
import com.renriza.mobilesdk.AuthenticationManager;
import com.renriza.mobilesdk.RenrizaAccountManager;

import javax.inject.Inject;

/**
 * Ends sessions for the app. It is the SDK's registered logout listener after each login: a
 * logout the user asked for forgets the saved account and goes back to the launch screen; one the
 * server forced (kick-out, lost connection) is queued on NetCamApplication, which shows the
 * forced-logout dialog. A kick-out forgets the saved account too, so that the launch screen does
 * not log it straight back in. Every logout drops the signed-in account's cached clip lists.
 */
public class LogoutUtil implements AuthenticationManager.OnLogoutFinishedListener {

    private static final String TAG = LogoutUtil.class.getSimpleName();

    private static LogoutUtil sInstance;

    @Inject
    EventCache mEventCache;

    private final Context mContext;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    /**
     * Used by backgroundLogout instead of the registered listener: the saved account is kept, so
     * that the next launch can log in again by itself.
     */
    private final AuthenticationManager.OnLogoutFinishedListener mBackgroundLogoutListener =
            new AuthenticationManager.OnLogoutFinishedListener() {
                @Override
                public void onLogoutSucceeded(AuthenticationManager.LogoutReason reason) {
                    LogUtil.i(TAG, "Background logout succeeded");
                    clearSessionData();
                }

                @Override
                public void onLogoutFailed(AuthenticationManager.LogoutFailureReason reason) {
                    LogUtil.w(TAG, "Background logout failed: " + reason);
                    clearSessionData();
                }

                @Override
                public void onLogoutFailed() {
                    onLogoutFailed(AuthenticationManager.LogoutFailureReason.UNKNOWN);
                }
            };

    /**
     * One instance for the process, on the application context, with its fields filled from the
     * application's object graph.
     */
    public static synchronized LogoutUtil getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new LogoutUtil(context.getApplicationContext());
        }
        return sInstance;
    }

    private LogoutUtil(Context appContext) {
        mContext = appContext;
        ((DependencyInjector) appContext).inject(this);
    }

    /**
     * Logs out while the app is in the background. The callers have already set the session flags
     * that make the next launch restart and log in again.
     */
    public void backgroundLogout() {
        AuthenticationManager manager = AuthenticationManager.getInstance();
        if (manager != null) {
            manager.logout(mBackgroundLogoutListener);
        } else {
            clearSessionData();
        }
    }

    /**
     * Opens the launch screen in a fresh task, so no signed-in screen is left behind it. It is
     * called with the application context, hence NEW_TASK.
     */
    public void startLaunchActivity() {
        Intent intent = new Intent(mContext, LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mContext.startActivity(intent);
    }

    /**
     * Tells the user why the session ended. Its only button goes back to the launch screen.
     */
    public AlertDialog getForcedLogoutDialog(Activity activity,
                                             AuthenticationManager.LogoutReason reason) {
        int message;
        if (reason == AuthenticationManager.LogoutReason.KICK_OUT) {
            message = R.string.forced_logout_kick_out_message;
        } else if (reason == AuthenticationManager.LogoutReason.CONNECTION_LOST) {
            message = R.string.forced_logout_connection_lost_message;
        } else {
            message = R.string.forced_logout_message;
        }
        return new AlertDialog.Builder(activity)
                .setTitle(R.string.forced_logout_title)
                .setMessage(message)
                .setCancelable(false)
                .setNeutralButton(R.string.ok_button_title, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SessionInfo.setWasLoggedIn(false);
                        startLaunchActivity();
                    }
                })
                .create();
    }

    /**
     * NORMAL is the user's own logout (settings). Any other reason came from the SDK, on one of
     * its threads, so the work is moved to the main thread; NetCamApplication shows the dialog on
     * the foreground screen, or on the next resume.
     */
    @Override
    public void onLogoutSucceeded(final AuthenticationManager.LogoutReason reason) {
        LogUtil.i(TAG, "Logout succeeded: " + reason);
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                clearSessionData();
                if (reason == AuthenticationManager.LogoutReason.NORMAL) {
                    endSession();
                } else {
                    if (reason == AuthenticationManager.LogoutReason.KICK_OUT) {
                        RenrizaAccountManager.getInstance().clearAccount(); // saved by the login
                    }
                    ((NetCamApplication) mContext).queueForcedLogout(reason);
                }
            }
        });
    }

    /**
     * The user still leaves: the session is ended here as if the logout had gone through.
     */
    @Override
    public void onLogoutFailed(AuthenticationManager.LogoutFailureReason reason) {
        LogUtil.w(TAG, "Logout failed: " + reason);
        clearSessionData();
        endSession();
    }

    @Override
    public void onLogoutFailed() {
        onLogoutFailed(AuthenticationManager.LogoutFailureReason.UNKNOWN);
    }

    private void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    private void endSession() {
        RenrizaAccountManager accountManager = RenrizaAccountManager.getInstance();
        if (accountManager != null) {
            accountManager.clearAccount();
        }
        SessionInfo.setWasLoggedIn(false);
        startLaunchActivity();
    }

    private void clearSessionData() {
        if (mEventCache != null) {
            mEventCache.flush();
        }
    }
}
