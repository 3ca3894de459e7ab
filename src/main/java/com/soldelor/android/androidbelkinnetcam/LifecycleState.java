/*
 * Four lifecycle stages a component can be in, from creation to destruction.
 */
package com.soldelor.android.androidbelkinnetcam;

public enum LifecycleState {
    CREATED, PAUSED, RESUMED, DESTROYED
}
