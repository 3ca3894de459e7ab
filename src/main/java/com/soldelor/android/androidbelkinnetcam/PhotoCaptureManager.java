/*
 * Keeps a current video frame as a bitmap and saves it either as a photo in public storage or as a
 * per-device placeholder image. Incoming raw frames are handed, together with this manager, to
 * BitmapUtil for asynchronous conversion, and photoUpdated stores a bitmap as the current frame.
 * Saves run through SavePhotoTask and report back through OnSaveCompleteListener. The listener is
 * called synchronously with false when there is nothing to save. Placeholder saves also post the
 * frame on the event bus.
 */
package com.soldelor.android.androidbelkinnetcam;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaActionSound;

import com.soldelor.android.androidbelkinnetcam.model.DeviceModel;
import com.soldelor.android.androidbelkinnetcam.utility.AppInfoUtil;
import com.soldelor.android.androidbelkinnetcam.utility.BitmapUtil;
import com.soldelor.android.androidbelkinnetcam.utility.LogUtil;
import com.renriza.mobilesdk.VideoFrameData;
import com.squareup.otto.Bus;

import javax.inject.Inject;

public class PhotoCaptureManager implements VideoFrameListener {

    /**
     * Default listener for placeholder saves; it only logs the result.
     */
    public static final OnSaveCompleteListener LoggingSaveCompleteListener = new OnSaveCompleteListener() {
        @Override
        public void onComplete(boolean success) {
            LogUtil.i("LoggingSaveCompleteListener", "Saved: " + success);
        }
    };

    private Context mContext;

    private Bus mBus;
    private SharedPreferences mPrefs;

    private Bitmap mCurrentFrame;

    private MediaActionSound mShutterSound;

    /**
     * Loads the placeholder saved under the same key that savePlaceholderImage writes, and returns
     * null when none exists.
     */
    public static CameraImageBitmap getPlaceholderImage(Context context, String deviceAlias) {
        Bitmap bm = BitmapUtil.getBitmap(context, getPlaceholderImageKey(context, deviceAlias));
        if (bm != null) {
            return new CameraImageBitmap(deviceAlias, bm, CameraImageBitmap.ImageBitmapType.PREVIEW_IMAGE);
        } else {
            return null;
        }
    }

    private static String getPlaceholderImageKey(Context context, String deviceAlias) {
        // The string resource is a format pattern filled with the device alias. Loading and saving
        // both use this method, so their keys match.
        return String.format(context.getString(R.string.device_placeholder_key), deviceAlias);
    }

    @Inject
    public PhotoCaptureManager(Context context, SharedPreferences prefs, Bus bus) {
        // Keeps the application context, so an Activity passed in is not held by this manager.
        mContext = context.getApplicationContext();
        mPrefs = prefs;
        mBus = bus;
    }

    @Override
    public void imageUpdated(int[] rgbImageBuffer, int offset, int width, int height) {
        BitmapUtil.createFromArgbAsync(rgbImageBuffer, width, height, this);
    }

    @Override
    public void imageUpdated(byte[] yuvImageBuffer, int offset, int width, int height, int stride) {
        BitmapUtil.createFromYuvAsync(yuvImageBuffer, offset, width, height, this);
    }

    @Override
    public void onPreVideoStop() {

    }

    @Override
    public void videoSizeUpdated(int width, int height) {

    }

    @Override
    public void encodedVideoDataUpdated(VideoFrameData videoFrameData) {

    }

    public void photoUpdated(Bitmap bmp) {
        mCurrentFrame = bmp;
    }

    /**
     * Plays the shutter click unless the sound setting is off, and an unset setting counts as on;
     * then it saves. The current frame is kept, so repeated calls save the same image again.
     */
    public void saveCurrentFrame(final OnSaveCompleteListener listener) {
        if (mCurrentFrame != null) {
            String soundPrefKey = mContext.getString(R.string.settings_sound_key);
            boolean playSound = mPrefs.getBoolean(soundPrefKey, true);

            if (playSound) {
                // Created and loaded once on first use, then reused for later clicks.
                if (mShutterSound == null) {
                    mShutterSound = new MediaActionSound();
                    mShutterSound.load(MediaActionSound.SHUTTER_CLICK);
                }
                mShutterSound.play(MediaActionSound.SHUTTER_CLICK);
            }

            saveBitmapAsPhoto(mCurrentFrame, listener);
        } else {
            listener.onComplete(false);
        }
    }

    /**
     * With no key, the task writes to public storage. The listener gets true or false from
     * onPostExecute on the main thread, or false at once for a null bitmap.
     */
    public void saveBitmapAsPhoto(Bitmap bmp, final OnSaveCompleteListener listener) {
        if (bmp != null) {
            SavePhotoTask task = new SavePhotoTask(mContext) {

                @Override
                public void onComplete() {
                    listener.onComplete(true);
                }

                @Override
                public void onError() {
                    listener.onComplete(false);
                }
            };
            task.execute(bmp);
        } else {
            listener.onComplete(false);
        }
    }

    public void savePlaceholderImage(DeviceModel device) {
        savePlaceholderImage(device, LoggingSaveCompleteListener);
    }

    public void savePlaceholderImage(final DeviceModel device,
                                     final OnSaveCompleteListener listener) {
        // Needs a frame, accessible storage and a device; otherwise the listener gets false at
        // once.
        if (mCurrentFrame != null &&
                AppInfoUtil.isStorageAccessible(mContext) &&
                device != null) {
            // Captures the frame now, so a newer frame arriving during the save changes neither
            // the file nor the posted image.
            final Bitmap frame = mCurrentFrame;
            SavePhotoTask task = new SavePhotoTask(mContext,
                    getPlaceholderImageKey(mContext, device.getDeviceAlias())) {
                @Override
                public void onComplete() {
                    // Posts the saved frame, then clears it unless a newer frame has arrived. A
                    // second save without a new frame then reports false.
                    mBus.post(new CameraImageBitmap(device.getDeviceAlias(),
                            frame, CameraImageBitmap.ImageBitmapType.PREVIEW_IMAGE));
                    if (mCurrentFrame == frame) {
                        mCurrentFrame = null;
                    }
                    listener.onComplete(true);
                }
            };
            task.execute(frame);
        } else {
            listener.onComplete(false);
        }
    }

    /**
     * Receives true after a completed save and false when a save could not start or, for photo
     * saves, failed.
     */
    public interface OnSaveCompleteListener {
        public void onComplete(boolean success);
    }
}
