/*
 * Immutable value pairing a device alias with a Bitmap, tagged as either a preview image or a
 * camera icon so consumers can tell them apart.
 */
package com.soldelor.android.androidbelkinnetcam;

import android.graphics.Bitmap;

public class CameraImageBitmap {
    private String mDeviceAlias;
    private Bitmap mBitmap;
    private ImageBitmapType mType;

    public enum ImageBitmapType {PREVIEW_IMAGE, CAMERA_ICON}

    public CameraImageBitmap(String deviceAlias, Bitmap bitmap, ImageBitmapType type) {
        mDeviceAlias = deviceAlias;
        mBitmap = bitmap;
        mType = type;
    }

    public String getDeviceAlias() {
        return mDeviceAlias;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public ImageBitmapType getImageType() {
        return mType;
    }
}
