/*
 * Decides when to ask the user to rate the app and shows that prompt. Callers record each video
 * session through the static setters, then call handleRateMeCounter, which judges the session and
 * either adds one to or zeroes a count of consecutive good sessions kept in the default shared
 * preferences. handleRateMePopup later shows the dialog on the main thread, but only when neither
 * the rated nor the declined flag is set and the count has reached five. Each of the dialog's four
 * buttons closes it, updates the stored flags or count, and tags an analytics event with a
 * selection code from 0 to 3.
 */
package com.soldelor.android.androidbelkinnetcam.utility;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.soldelor.android.androidbelkinnetcam.R;
import com.localytics.android.Localytics;

import java.util.HashMap;
import java.util.Map;

public class RateMe {

    private final String TAG = RateMe.class.getSimpleName();

    /**
     * Delay before the popup check runs; with 0 it still waits for the next turn of the main
     * looper.
     */
    private static final long RATE_ME_POPUP_WAIT_TIME = 0;
    private final long WAIT_TIME = 0;
    /**
     * Number of good sessions in a row needed before the popup may appear.
     */
    private final long SUCCESS_COUNT = 5;

    /**
     * Preference key names; the methods below spell the same keys as literals, so a change to a
     * key must be made in both places.
     */
    private final String SUCCESSFUL_STREAMING_COUNTER = "SUCCESSFUL_STREAMING_COUNTER";
    private final String USER_DID_RATE_NETCAM = "USER_DID_RATE_NETCAM";
    private final String USER_DID_DECLINE_RATING_POPUP = "USER_DID_DECLINE_RATING_POPUP";
    private final String ANDROID_APP_STORE_URL_PREFIX = "market://details?id=";

    private final String LOCALYTICS_RATE_ME_TAG="App_RatingsPopUp";
    private final String LOCALYTICS_RATE_ME_SELECTION_KEY="UserSelection";

    /**
     * Static so that dismiss() can close the dialog from anywhere; the null check in
     * showRateMePopup keeps at most one dialog at a time.
     */
    private static Dialog dialog = null;

    /**
     * Per-session values set by the setters; 0 means not recorded, and handleRateMeCounter clears
     * all three after each evaluation.
     */
    private static long videoActivityStartTime = 0;
    private static long videoStreamStartTime = 0;
    private static int videoStreamQuality = 0;

    public static void handleRateMePopup(final Context ctx){
        // Posting to the main looper lets callers on any thread trigger the check, since the
        // dialog must be built and shown on the UI thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RateMe rateme = new RateMe();
                rateme.show(ctx);
            }
        }, RATE_ME_POPUP_WAIT_TIME);
    }

    /**
     * Clears the count and both flags, so the popup can appear again after five new good sessions;
     * a null context does nothing.
     */
    public static void reset(Context context){
        if (context == null)
            return;
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        defaultPreferences.edit().putInt("SUCCESSFUL_STREAMING_COUNTER", 0).apply();
        defaultPreferences.edit().putBoolean("USER_DID_RATE_NETCAM", false).apply();
        defaultPreferences.edit().putBoolean("USER_DID_DECLINE_RATING_POPUP", false).apply();
    }

    /**
     * Setting the field back to null is what allows showRateMePopup to build a new dialog later.
     */
    public static void dismiss(){
        if(dialog!=null){
            dialog.dismiss();
            dialog=null;
        }
    }

    /**
     * Zeroes the count, so the threshold needs five good sessions in a row; any bad session or
     * "Not Now" calls this.
     */
    public static void resetSuccessfulStreamingCounter(Context context){
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        defaultPreferences.edit().putInt("SUCCESSFUL_STREAMING_COUNTER", 0).apply();
    }

    public static void incrementSuccessfulStreamingCounter(Context context) {
        if (context == null)
            return;

        // Reads and rewrites the stored count; a null context is ignored.
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        int current = defaultPreferences.getInt("SUCCESSFUL_STREAMING_COUNTER", 0);
        defaultPreferences.edit().putInt("SUCCESSFUL_STREAMING_COUNTER", current+1).apply();
    }

    public static void setVideoActivityStartTime(long videoActivityStartTime) {
        RateMe.videoActivityStartTime = videoActivityStartTime;
    }

    public static void setVideoStreamStartTime(long videoStreamStartTime) {
        RateMe.videoStreamStartTime = videoStreamStartTime;
    }

    public static void setVideoStreamQuality(int videoStreamQuality) {
        RateMe.videoStreamQuality = videoStreamQuality;
    }

    /**
     * Call after the setters for one session. For example, activity start 1000 ms, stream start
     * 8000 ms, quality 3 gives a setup time of (8000-1000)/1000 = 7 s, so the count goes up by
     * one; a stream start of 13000 ms gives 12 s and resets the count instead.
     */
    public static synchronized void handleRateMeCounter(Context context) {
        // Nothing was recorded for this session, so the count is left as it is.
        if (videoActivityStartTime<=0 && videoStreamStartTime<=0 && videoStreamQuality<=0) {
            resetVideoStreamTimes();
            return;
        }

        LogUtil.d(RateMe.class.getSimpleName(), "videoActivityStartTime:" + videoActivityStartTime);
        LogUtil.d(RateMe.class.getSimpleName(), "videoStreamStartTime:" + videoStreamStartTime);
        LogUtil.d(RateMe.class.getSimpleName(), "videoStreamQuality:" + videoStreamQuality);

        // Quality of 2 or less counts as a bad session and breaks the streak.
        if (videoStreamQuality <=2) {
            resetSuccessfulStreamingCounter(context);
            resetVideoStreamTimes();
            return;
        }

        if (videoActivityStartTime>0 && videoStreamQuality>0 && videoStreamStartTime ==0){ //streaming never started
            resetSuccessfulStreamingCounter(context);
            resetVideoStreamTimes();
            return;
        }

        // Integer division truncates, so 10999 ms becomes 10 s and still passes the check below.
        long videoStreamSetupDuration = ((videoStreamStartTime - videoActivityStartTime)/1000); //seconds
        LogUtil.d(RateMe.class.getSimpleName(), "videoStreamSetupDuration:" + videoStreamSetupDuration);

        if (videoStreamSetupDuration>10) {
            resetSuccessfulStreamingCounter(context);
            resetVideoStreamTimes();
            return;
        }

        // Quality 2 or less has already returned above, so any session that reaches this line is
        // counted.
        if (videoStreamQuality>=3) //<= 2 is bad quality
            incrementSuccessfulStreamingCounter(context);

        // Clearing the values here keeps one session's data from being judged again with the next
        // session.
        resetVideoStreamTimes();
    }

    public static void resetVideoStreamTimes() {
        videoActivityStartTime = 0;
        videoStreamStartTime = 0;
        videoStreamQuality = 0;
    }

    /**
     * isRateMeStillValid checks the two flags first; isItTimeToShow then checks them again
     * together with the count threshold.
     */
    private void show(Context context){
        if (context == null)
            return;

        if(isRateMeStillValid(context) == false)
            return;

        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        int successfulStreamingCounter     = defaultPreferences.getInt("SUCCESSFUL_STREAMING_COUNTER", 0);
        boolean userDidRateNetCam          = defaultPreferences.getBoolean("USER_DID_RATE_NETCAM", false);
        boolean userDidDeclineRatingsPopup = defaultPreferences.getBoolean("USER_DID_DECLINE_RATING_POPUP", false);
        boolean isItTime = isItTimeToShow(successfulStreamingCounter, userDidRateNetCam, userDidDeclineRatingsPopup);
        if(isItTime)
            showRateMePopup(context);
    }

    private boolean isRateMeStillValid(Context context){
        if (context == null)
            return false;

        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);

        boolean userDidDeclinePopup = defaultPreferences.getBoolean("USER_DID_DECLINE_RATING_POPUP", false);
        boolean userDidRateNetcam   = defaultPreferences.getBoolean("USER_DID_RATE_NETCAM", false);

        if(userDidDeclinePopup || userDidRateNetcam)
            return false;

        return true;
    }

    private void setUserDidRateWeMo(Context context) {
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        defaultPreferences.edit().putBoolean("USER_DID_RATE_NETCAM", true).apply();
    }

    private void setUserDidDeclineRatingsPopup(Context context){
        SharedPreferences defaultPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        defaultPreferences.edit().putBoolean("USER_DID_DECLINE_RATING_POPUP", true).apply();
    }

    /**
     * The return on a non-null dialog stops a second popup while one is already built or showing.
     */
    private synchronized void showRateMePopup (final Context ctx){
        if (dialog!=null)
            return;

        dialog = new Dialog(ctx);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(false);
        // A transparent window background lets the rate_me layout draw its own shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.rate_me);

        // Opens the store page for this package; any failure, such as no app handling the store
        // URI, is only logged, and the user is still marked as having rated.
        Button btn = (Button) dialog.findViewById(R.id.btn_rate_me);//Rate on Market
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PackageInfo packageInfo = null;
                try {
                    packageInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
                    ctx.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ANDROID_APP_STORE_URL_PREFIX + packageInfo.packageName)));
                } catch (Exception e) {
                    LogUtil.e(TAG, e.getMessage());
                }
                dismiss();
                setUserDidRateWeMo(ctx);
                updateLocalytics(1);
            }
        });

        // Decline sets a flag that stops the popup for good, until reset() clears it.
        btn = (Button) dialog.findViewById(R.id.btn_rate_no);//Decline

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                setUserDidDeclineRatingsPopup(ctx);
                updateLocalytics(2);
            }
        });

        // Reporting a problem also sets the declined flag, so the popup is not shown again; it
        // then opens a mail composer built from string resources.
        btn = (Button) dialog.findViewById(R.id.btn_report_problem);//Send feedback mail
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                setUserDidDeclineRatingsPopup(ctx);
                updateLocalytics(3);

                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(ctx.getResources().getString(R.string.feedback_mailto)));
                intent.putExtra(Intent.EXTRA_SUBJECT, ctx.getResources().getString(R.string.feedback_subject));
                intent.putExtra(Intent.EXTRA_TEXT, ctx.getResources().getString(R.string.feedback_body));
                try {
                    ctx.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    LogUtil.e(TAG, e.getMessage());
                }
            }
        });

        // "Not Now" only zeroes the count, so the popup comes back after five more good sessions.
        btn = (Button) dialog.findViewById(R.id.btn_rate_later);//Not Now
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                resetSuccessfulStreamingCounter(ctx);
                updateLocalytics(0);
            }
        });

        Handler mainHandler = new Handler(Looper.getMainLooper());
        // Showing is posted separately; the null check skips showing if dismiss() ran before this
        // runnable.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(dialog!=null)
                    dialog.show();
            }
        }, WAIT_TIME);
    }

    /**
     * Example: a count of 5 with neither flag set gives true; a count of 4, or any set flag, gives
     * false.
     */
    private boolean isItTimeToShow(int successfulStreamingCounter, boolean userDidRateNetCam, boolean userDidDeclineRatingsPopup){
        LogUtil.d(TAG, "successfulStreamingCounter:"+ successfulStreamingCounter);
        LogUtil.d(TAG, "userDidRateNetCam:"+ userDidRateNetCam);
        LogUtil.d(TAG, "userDidDeclineRatingsPopup:"+ userDidDeclineRatingsPopup);

        return ((!userDidDeclineRatingsPopup)                           //user has not declined the popup
                && (!userDidRateNetCam)                                 //user has not rated
                && (successfulStreamingCounter >= SUCCESS_COUNT));      //user has streamed successfully consecutively for SUCCESS_COUNT times
    }

    /**
     * Codes passed in are 0 = not now, 1 = rate, 2 = decline, 3 = report; a negative code is
     * ignored.
     */
    private void updateLocalytics(int selection){
        if(selection<0)
            return;
        Map<String, String> localyticsDimensions = new HashMap<>();
        localyticsDimensions.put(LOCALYTICS_RATE_ME_SELECTION_KEY, String.valueOf(selection));
        Localytics.tagEvent(LOCALYTICS_RATE_ME_TAG, localyticsDimensions);
        LogUtil.d(TAG, "updateLocalytics:"+ selection);
    }
}
