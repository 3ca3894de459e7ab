/*
 * Four control-visibility values: show, lock visible, release the lock, toggle.
 */
package com.soldelor.android.androidbelkinnetcam;

public enum ControlVisibilityState {
    SHOW,
    VISIBLE_LOCK,
    RELEASE_VISIBLE_LOCK,
    TOGGLE
}
