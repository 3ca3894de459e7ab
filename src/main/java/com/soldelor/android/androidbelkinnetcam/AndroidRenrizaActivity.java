package com.soldelor.android.androidbelkinnetcam;

import android.app.Activity;

/**
 * Base for screens that stand outside the app's session: NetCamApplication skips its restart and
 * login check for them. No screen extends it yet.
 */
public class AndroidRenrizaActivity extends Activity {
}
