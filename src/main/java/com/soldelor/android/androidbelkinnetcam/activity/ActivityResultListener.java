/*
 * Callback through which a component asks its host to start an intent for a result.
 */
package com.soldelor.android.androidbelkinnetcam.activity;

import android.content.Intent;

public interface ActivityResultListener {
  void startIntentForResult(Intent intent, int requestCode);
}
