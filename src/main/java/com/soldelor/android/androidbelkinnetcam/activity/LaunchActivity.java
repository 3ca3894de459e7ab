/*
 * Runs the entry screen. It prepares the device SDK with partner, language and encryption values
 * from resources, shows an end-of-life notice until it has been answered once, and then tries to
 * sign in automatically with a stored account. While resumed, it listens for camera connections,
 * offering setup for any gateway not already set up, and for network changes, enabling the login
 * link only while connected. The inherited LoginActivity performs the login and calls back into
 * the loading hooks defined here.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindColor;
import butterknife.BindString;
import butterknife.OnClick;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.model.SessionInfo;
import com.soldelor.android.androidbelkinnetcam.receiver.CameraConnectionReceiver;
import com.soldelor.android.androidbelkinnetcam.receiver.NetworkConnectivityReceiver;
import com.soldelor.android.androidbelkinnetcam.utility.NetworkUtil;
import com.soldelor.android.androidbelkinnetcam.utility.PermissionManager;
import com.soldelor.android.androidbelkinnetcam.utility.SharePreferences;
import com.renriza.mobilesdk.DeviceSetupManager;
import com.renriza.mobilesdk.SdkConfig;
import com.renriza.mobilesdk.RenrizaAccountManager;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LaunchActivity extends LoginActivity{

    @Bind(R.id.progress_bar)
    ProgressBar mProgressBar;

    @Bind(R.id.setup_camera_button)
    Button mSetupCameraButton;

    @Bind(R.id.login_text_view)
    TextView mLoginText;

    @BindColor(R.color.fresh_green)
    int mFreshGreen;

    @BindColor(R.color.dim_green)
    int mDimGreen;

    @BindString(R.string.partner_id)
    String mPartnerId;

    @BindString(R.string.encryption_key)
    String mEncryptionKey;

    @BindString(R.string.language_id)
    String mLanguageId;

    /**
     * BSSIDs of gateways whose camera setup completed during this activity's life, used to
     * suppress repeat setup prompts.
     */
    private Set<String> mSetupCameras;
    private AlertDialog mDetectedDialog;
    private DeviceSetupManager mSetupManager;
    private CameraConnectionReceiver mCameraConnectionReceiver;

    /**
     * Created in onCreate only when SDK preparation succeeds; both click handlers and
     * onRequestPermissionsResult use it.
     */
    PermissionManager permission;

    /**
     * Colors the login link fresh green and makes it clickable while connected, and dims and
     * disables it otherwise; registered in onResume and unregistered in onPause.
     */
    private BroadcastReceiver mNetworkConnectivityReceiver = new NetworkConnectivityReceiver(){
        @Override
        public void onConnectionStatus(boolean connected) {
            mLoginText.setTextColor(connected ? mFreshGreen : mDimGreen);
            mLoginText.setClickable(connected);
        }
    };

    private AlertDialog netCamEOL;
    private SharePreferences sharedPref;
    /**
     * Mirrors the stored answer flag for the end-of-life notice; the auto-login check in
     * initiateAutoLogin refuses to proceed while it is false.
     */
    private boolean isEolAlertTapped = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mEncryptionKey is already filled here because super.onCreate has run the resource
        // binding.
        RenrizaAccountManager.init(mEncryptionKey);

        sharedPref = new SharePreferences(this);
        isEolAlertTapped = sharedPref.getNetcamEolAlertTapped();

        try{
            SdkConfig.prepareSdk(this, mPartnerId, mLanguageId);
        }
        catch(SdkConfig.InvalidConfigException e){
            e.printStackTrace();
            AlertDialogProvider.SDK_CRASH.show(this, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(final DialogInterface dialog, final int which) {
                    finish();
                }
            });

            // Returning here leaves the dialogs, permission manager and camera receiver null;
            // onResume and onPause test mCameraConnectionReceiver for null so this half-built
            // activity registers nothing.
            return;
        }

        // Storage and audio permissions are both checked before the flashcards or login screen
        // opens.
        permission = new PermissionManager() {
            @Override
            public List<String> setPermission() {
                List<String> permissionsList = new ArrayList<>();
                permissionsList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                permissionsList.add(Manifest.permission.RECORD_AUDIO);

                return permissionsList;
            }
        };

        mDetectedDialog = AlertDialogProvider.DEVICE_DETECTED.createOptionDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Only the positive button starts camera setup; any other button does nothing
                // here.
                if(which == DialogInterface.BUTTON_POSITIVE){
                    launchCameraSetup();
                }
            }
        });

        netCamEOL = AlertDialogProvider.NETCAM_EOL.createOptionDialog(this, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                // Both answers persist the flag and set isEolAlertTapped before calling
                // initiateAutoLogin, because the check inside it needs the flag to be true; a yes
                // also opens the end-of-life article.
                if(which == DialogInterface.BUTTON_POSITIVE){
                    //Set true inside shared preference when user taps on yes
                    sharedPref.setNetcamEoltAlertTapped(true);
                    isEolAlertTapped = true;
                    netcamEolArticle();
                    netCamEOL.dismiss();
                    initiateAutoLogin();
                }else if (which==DialogInterface.BUTTON_NEGATIVE){
                    //Set true inside shared preference when user taps on no
                    sharedPref.setNetcamEoltAlertTapped(true);
                    isEolAlertTapped = true;
                    netCamEOL.dismiss();
                    initiateAutoLogin();
                }
            }
        });
        //Show netCamEOL until the user has answered it
        if (!isEolAlertTapped) {
            // While the notice is unanswered, the initiateAutoLogin call from onResume still runs,
            // but its failure branch skips the login.
            netCamEOL.show();
        }

        mSetupCameras = new HashSet<String>();
        mSetupManager = new DeviceSetupManager();
        // Each launch starts as logged out, and mShouldAttemptAutoLogin allows one automatic
        // attempt from onResume or the notice answer.
        SessionInfo.setWasLoggedIn(false);
        mShouldAttemptAutoLogin = true;

        // A connection report leads to onDeviceDetected, which may show the setup prompt; a
        // disconnection closes that prompt.
        mCameraConnectionReceiver = new CameraConnectionReceiver(this){
            @Override
            public void onConnection() {
                onDeviceDetected();
            }

            @Override
            public void onDisconnection() {
                mDetectedDialog.dismiss();
            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraConnectionReceiver == null) {
            return;
        }

        // Auto-login runs only with a network and while mShouldAttemptAutoLogin is true; an
        // attempt that reaches attemptLogin clears it, so later resumes do not repeat it.
        if(NetworkUtil.isConnected(this) && mShouldAttemptAutoLogin){
            initiateAutoLogin();
        }

        mCameraConnectionReceiver.reset();
        registerReceiver(mCameraConnectionReceiver, CameraConnectionReceiver.getIntentFilter());
        registerReceiver(mNetworkConnectivityReceiver, NetworkConnectivityReceiver.getIntentFilter());
    }

    @Override
    protected void onPause() {
        // Unregisters only when onCreate completed, matching the null check that guarded
        // registration in onResume.
        if (mCameraConnectionReceiver != null) {
            unregisterReceiver(mCameraConnectionReceiver);
            unregisterReceiver(mNetworkConnectivityReceiver);
        }
        super.onPause();
    }

    @Override
    public void onLoginFailed(final int responseCode) { //Invoked by LoginActivity when login fails
        // Restores the buttons hidden by setVisibilityForLoadingStart so the user can start a
        // login by hand.
        setVisibilityForLoadingEnd();
    }

    @OnClick(R.id.setup_camera_button)
    public void launchFlashcards(){
        // The flashcards screen opens only when the permission check returns true; otherwise this
        // tap opens nothing.
        if(permission.checkAndRequestPermissions(this)){
            startActivity(new Intent(this, FlashcardsActivity.class));
        }
    }

    public void launchCameraSetup(){
        Intent cameraSetupIntent = new Intent(this, CameraSetupActivity.class);
        // The request code lets onActivityResult recognise this result and record the gateway that
        // was set up.
        startActivityForResult(cameraSetupIntent, CameraSetupActivity.REQUEST_CAMERA_SETUP);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // Only a completed setup records the BSSID. A cancelled or failed setup leaves
        // mSetupCameras unchanged, so the prompt can appear again for that gateway.
        if(requestCode == CameraSetupActivity.REQUEST_CAMERA_SETUP
                && resultCode == CameraSetupActivity.RESULT_CAMERA_SETUP_COMPLETE){
            mSetupCameras.add(data.getStringExtra(CameraSetupActivity.RESULT_EXTRA_BSSID));
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.login_text_view)
    public void showLoginPage(){
        if(permission.checkAndRequestPermissions(this)) {
            Intent intent = new Intent(this, LoginEntryActivity.class);
            startActivity(intent);
        }
    }

    @Override
    protected void setVisibilityForLoadingEnd() {
        // The loading animation is cleared before the bar is hidden so it stops running.
        mProgressBar.clearAnimation();
        mProgressBar.setVisibility(View.GONE);
        mSetupCameraButton.setVisibility(View.VISIBLE);
        mLoginText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void setVisibilityForLoadingStart() {
        // Both entry actions are hidden while a login runs, so no second login or setup can be
        // started from this screen.
        mSetupCameraButton.setVisibility(View.GONE);
        mLoginText.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.startAnimation(AnimationUtils.loadAnimation(this, R.anim.loading_animation));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_launch;
    }

    /**
     * Ensures we do not prompt the user about a gateway that was already set up.
     */
    private void onDeviceDetected(){
        // Compares the current gateway's BSSID with those set up here. For example, after setup
        // returned BSSID X, reconnecting to X shows no prompt, while a different gateway Y does.
        if(!mSetupCameras.contains(NetworkUtil.getGatewayBssid(this))) {
            mDetectedDialog.show();
        }
    }

    private void initiateAutoLogin() {
        // Auto-login is attempted only from the detection failure callback.
        mSetupManager.detectDevice(this, new DeviceSetupManager.DeviceDetectionListener() {
            @Override
            public void onDeviceDetectionSucceeded(final String deviceId) {

            }

            @Override
            public void onDeviceDetectionFailed(final DeviceSetupManager.DetectionFailureReason reason) {
                // Requires auto-login enabled in preferences or the override set by a background
                // logout, no reboot since the last login, and an answered end-of-life notice.
                if((mPrefs.getBoolean(mAutoLoginKey, false) || SessionInfo.getOverrideAutoLoginPreference())
                        && !SessionInfo.wasBooted() && isEolAlertTapped){
                    String username = RenrizaAccountManager.getInstance().getUsername();
                    String password = RenrizaAccountManager.getInstance().getPassword();
                    // The override is cleared whether or not credentials exist, so it applies to a
                    // single check.
                    SessionInfo.setOverrideAutoLoginPreference(false);
                    if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password) && mShouldAttemptAutoLogin) {
                        mUsername = username;
                        mPassword = password;
                        // Cleared before attemptLogin so that a resume during the login does not
                        // start another one.
                        mShouldAttemptAutoLogin = false;
                        attemptLogin();
                    }
                }
            }
        });
    }

    /**
     *  Opens the Netcam EOL article
     */
    private void netcamEolArticle() {
        Intent netcamEolIntent = new Intent(Intent.ACTION_VIEW);
        // The article URL is obtained from NetworkUtil for this context and opened by any app that
        // handles viewing it.
        netcamEolIntent.setData(Uri.parse(NetworkUtil.netcamEolUrl(this)));
        this.startActivity(netcamEolIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // The system's answer goes back to the same PermissionManager that issued the request from
        // launchFlashcards or showLoginPage.
        permission.checkResult(requestCode,permissions, grantResults);

        ArrayList<String> grantedPermission = ((PermissionManager.statusArray) permission.getStatus().get(0)).granted;
        ArrayList<String> deniedPermissions = ((PermissionManager.statusArray) permission.getStatus().get(0)).denied;
    }
}
