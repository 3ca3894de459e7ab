/*
 * Runs the device setup flow from the SDK inside a WebView and returns the outcome to the caller
 * as an activity result. A CameraConnectionReceiver watches the camera link. On connection it
 * starts the setup page, and on disconnection it shows a dialog that can close the screen. The SDK
 * listener sets a success result carrying the gateway BSSID, or a failure result, and finishes.
 * Each pause clears the SDK's setup status on a background thread.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.soldelor.android.androidbelkinnetcam.AlertDialogProvider;
import com.soldelor.android.androidbelkinnetcam.R;
import com.soldelor.android.androidbelkinnetcam.receiver.CameraConnectionReceiver;
import com.soldelor.android.androidbelkinnetcam.utility.NetworkUtil;
import com.renriza.mobilesdk.DeviceSetupManager;

/**
 * A Web View Activity to launch the RenriZa setup page.
 * Upon completion, the activity finishes with the result set accordingly.
 */
public class CameraSetupActivity extends Activity {
  @Bind(R.id.setup_webview) WebView mWebView;
  @BindString(R.string.server) String mServer;

  /**
   * Request code callers pass when starting this activity; the two result codes below tell success
   * from failure.
   */
  public static int REQUEST_CAMERA_SETUP = 5;
  public static int RESULT_CAMERA_SETUP_COMPLETE = 10;
  public static int RESULT_CAMERA_SETUP_FAILED = 11;
  /**
   * Extra key under which the success result carries the gateway BSSID.
   */
  public static String RESULT_EXTRA_BSSID = "bssid";

  private BroadcastReceiver mConnectionReceiver;
  private AlertDialog mDisconnectedDialog;
  private DeviceSetupManager mSetupManager;

  private DeviceSetupManager.DeviceSetupListener mSetupListener = new DeviceSetupManager.DeviceSetupListener() {
    @Override
    public void onDeviceSetupSucceeded() {
      Intent data = new Intent();
      // Reads the gateway BSSID at the moment setup succeeds, so the caller learns which network
      // the camera is on.
      data.putExtra(RESULT_EXTRA_BSSID, NetworkUtil.getGatewayBssid(CameraSetupActivity.this));
      setResult(RESULT_CAMERA_SETUP_COMPLETE, data);
      finish();
    }

    @Override
    public void onDeviceSetupFailed(DeviceSetupManager.SetupFailureReason setupFailureReason) {
      setResult(RESULT_CAMERA_SETUP_FAILED);
      finish();
    }
  };

  /**
   * Run through AsyncTask.execute so the SDK call stays off the main thread.
   */
  private Runnable mClearSetupStatusTask = new Runnable() {
    @Override
    public void run() {
      mSetupManager.clearAPCamSetupStatus(CameraSetupActivity.this);
    }
  };

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_camera_setup);
    ButterKnife.bind(this);

    mDisconnectedDialog = AlertDialogProvider.DEVICE_DISCONNECTED.create(this, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Only the neutral button closes the screen; other buttons just dismiss the dialog.
        if(which == DialogInterface.BUTTON_NEUTRAL) {
          finish();
        }
      }
    });

    mWebView.setWebChromeClient(new WebChromeClient());
    // JavaScript is turned on because the setup page runs inside this WebView and relies on it.
    mWebView.getSettings().setJavaScriptEnabled(true);
    mWebView.setVerticalScrollbarOverlay(true);

    mSetupManager = new DeviceSetupManager();
    // The receiver drives setup: each connection restarts the setup page, and each disconnection
    // shows the dialog.
    mConnectionReceiver = new CameraConnectionReceiver(this, mSetupManager) {
      @Override
      public void onConnection() {
        initializeSetupPage();
        mDisconnectedDialog.hide();
      }

      @Override
      public void onDisconnection() {
        mDisconnectedDialog.show();
      }
    };
    // Paired with unregisterReceiver in onDestroy, so the receiver lives for the whole activity.
    registerReceiver(mConnectionReceiver, CameraConnectionReceiver.getIntentFilter());
  }

  @Override
  protected void onDestroy() {
    // Undoes the keep-screen-on flag that initializeSetupPage adds.
    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    unregisterReceiver(mConnectionReceiver);
    mDisconnectedDialog.dismiss();
    mWebView.destroy();

    super.onDestroy();
  }

  @Override
  protected void onResume() {
    super.onResume();

    mWebView.onResume();
    mWebView.resumeTimers();
  }

  @Override
  protected void onPause() {
    mWebView.pauseTimers();
    mWebView.onPause();
    // Runs on every pause, not only when finishing, so the stored setup status is cleared each
    // time the screen leaves the foreground.
    AsyncTask.execute(mClearSetupStatusTask);

    super.onPause();
  }

  private void initializeSetupPage() {
    mSetupManager.setupDevice(mServer, mWebView, mSetupListener);

    // keep the screen on during setup and report failure unless setup succeeds
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // Failure is the default result, so leaving before the success callback reports a failed
    // setup.
    setResult(RESULT_CAMERA_SETUP_FAILED);
  }
}
