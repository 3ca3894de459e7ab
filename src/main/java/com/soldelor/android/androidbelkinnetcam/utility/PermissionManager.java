package com.soldelor.android.androidbelkinnetcam.utility;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks for the runtime permissions a subclass lists in setPermission. The activity passes the
 * answer back through checkResult from its onRequestPermissionsResult; getStatus then holds what
 * was granted and denied.
 */
public abstract class PermissionManager {

    public static final int REQUEST_CODE_PERMISSIONS = 1;

    private final List<statusArray> mStatus = new ArrayList<statusArray>();

    /**
     * The permissions to hold, as Manifest.permission names.
     */
    public abstract List<String> setPermission();

    /**
     * True when every listed permission is already granted. Otherwise the missing ones are
     * requested from the user and this returns false; the answer arrives in the activity's
     * onRequestPermissionsResult.
     */
    public boolean checkAndRequestPermissions(Activity activity) {
        List<String> missing = new ArrayList<String>();
        for (String permission : setPermission()) {
            if (ContextCompat.checkSelfPermission(activity, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return true;
        }
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]),
                REQUEST_CODE_PERMISSIONS);
        return false;
    }

    /**
     * Records the answer to this manager's request as the first status entry. Answers to other
     * requests are ignored.
     */
    public void checkResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE_PERMISSIONS) {
            return;
        }
        statusArray status = new statusArray();
        for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                status.granted.add(permissions[i]);
            } else {
                status.denied.add(permissions[i]);
            }
        }
        mStatus.add(0, status);
    }

    /**
     * The recorded answers, newest first; each element is a statusArray.
     */
    public List getStatus() {
        return mStatus;
    }

    /**
     * The permissions granted and denied in one answer.
     */
    public static class statusArray {
        public ArrayList<String> granted = new ArrayList<String>();
        public ArrayList<String> denied = new ArrayList<String>();
    }
}
