/*
 * Immutable holder for a single name string set at construction.
 */
package com.soldelor.android.androidbelkinnetcam;

public class CameraName {
    private String mName;

    public CameraName(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}
