package com.soldelor.android.androidbelkinnetcam.utility;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.soldelor.android.androidbelkinnetcam.PhotoCaptureManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Stored bitmaps (camera icons and preview placeholders) and video frames turned into bitmaps.
 * A stored bitmap is a file; its path is kept in a preferences file under the caller's key.
 */
public class BitmapUtil {

    private static final String TAG = BitmapUtil.class.getSimpleName();
    private static final String PREFS_NAME = "bitmap_files";
    private static final int JPEG_QUALITY = 90;

    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService FRAME_EXECUTOR = Executors.newSingleThreadExecutor();
    /**
     * Frames arrive faster than a photo is needed: one that comes while the previous one is still
     * being converted is dropped.
     */
    private static final AtomicBoolean sConverting = new AtomicBoolean(false);

    /**
     * Null when nothing is stored under the key or its file cannot be decoded.
     */
    public static Bitmap getBitmap(Context context, String key) {
        String path = getPrefs(context).getString(key, null);
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * Writes the bitmap as a PNG to the file and stores it under the key, replacing what was
     * there.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, File file, String key) {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        boolean saved = false;
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            saved = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            LogUtil.e(TAG, "Could not save bitmap " + key + ": " + e.getMessage());
        } finally {
            closeQuietly(out);
        }
        if (saved) {
            getPrefs(context).edit().putString(key, file.getAbsolutePath()).apply();
        }
        return saved;
    }

    /**
     * Writes the bitmap as a JPEG and closes the stream.
     */
    public static boolean saveBitmapToFile(Bitmap bitmap, FileOutputStream out) {
        try {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, out);
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * Deletes the file stored under the key and forgets the key.
     */
    public static void removeBitmap(Context context, String key) {
        SharedPreferences prefs = getPrefs(context);
        String path = prefs.getString(key, null);
        if (path != null) {
            new File(path).delete();
        }
        prefs.edit().remove(key).apply();
    }

    /**
     * Decodes a picked image, subsampled by a power of two while both sides stay at least maxSize.
     * Null when it cannot be read.
     */
    public static Bitmap uriToBitmap(Context context, Uri uri, int maxSize) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        if (!decodeStream(context, uri, bounds)) {
            return null;
        }
        int sampleSize = 1;
        while (maxSize > 0 && bounds.outWidth / (sampleSize * 2) >= maxSize
                && bounds.outHeight / (sampleSize * 2) >= maxSize) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            return in == null ? null : BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            LogUtil.e(TAG, "Could not read " + uri + ": " + e.getMessage());
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Builds a bitmap from an ARGB frame off the caller's thread and hands it to
     * photoUpdated on the main thread.
     */
    public static void createFromArgbAsync(int[] argb, final int width, final int height,
                                           final PhotoCaptureManager manager) {
        if (argb == null || width <= 0 || height <= 0 || argb.length < width * height
                || !sConverting.compareAndSet(false, true)) {
            return;
        }
        final int[] pixels = new int[width * height];
        System.arraycopy(argb, 0, pixels, 0, pixels.length);
        FRAME_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    deliver(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888),
                            manager);
                } finally {
                    sConverting.set(false);
                }
            }
        });
    }

    /**
     * Builds a bitmap from a planar YUV 4:2:0 frame (Y plane, then U, then V) off the caller's
     * thread, and hands it to photoUpdated on the main thread. length is the decoder's byte count;
     * the planes are read from the frame size.
     */
    public static void createFromYuvAsync(byte[] yuv, int length, final int width,
                                          final int height, final PhotoCaptureManager manager) {
        final int frameSize = width * height;
        if (yuv == null || width <= 0 || height <= 0 || yuv.length < frameSize * 3 / 2
                || !sConverting.compareAndSet(false, true)) {
            return;
        }
        final byte[] frame = new byte[frameSize * 3 / 2];
        System.arraycopy(yuv, 0, frame, 0, frame.length);
        FRAME_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    int[] argb = yuvToArgb(frame, width, height);
                    deliver(Bitmap.createBitmap(argb, width, height, Bitmap.Config.ARGB_8888),
                            manager);
                } finally {
                    sConverting.set(false);
                }
            }
        });
    }

    /**
     * ITU-R BT.601 video-range conversion; each chroma sample covers a 2x2 block.
     */
    private static int[] yuvToArgb(byte[] yuv, int width, int height) {
        int frameSize = width * height;
        int uOffset = frameSize;
        int vOffset = frameSize + frameSize / 4;
        int chromaWidth = width / 2;
        int[] argb = new int[frameSize];
        for (int row = 0; row < height; row++) {
            for (int col = 0; col < width; col++) {
                int y = (yuv[row * width + col] & 0xff) - 16;
                int chroma = (row / 2) * chromaWidth + (col / 2);
                int u = (yuv[uOffset + chroma] & 0xff) - 128;
                int v = (yuv[vOffset + chroma] & 0xff) - 128;
                if (y < 0) {
                    y = 0;
                }
                int r = clamp((298 * y + 409 * v + 128) >> 8);
                int g = clamp((298 * y - 100 * u - 208 * v + 128) >> 8);
                int b = clamp((298 * y + 516 * u + 128) >> 8);
                argb[row * width + col] = 0xff000000 | (r << 16) | (g << 8) | b;
            }
        }
        return argb;
    }

    private static int clamp(int value) {
        return value < 0 ? 0 : (value > 255 ? 255 : value);
    }

    private static void deliver(final Bitmap bitmap, final PhotoCaptureManager manager) {
        MAIN_HANDLER.post(new Runnable() {
            @Override
            public void run() {
                manager.photoUpdated(bitmap);
            }
        });
    }

    private static boolean decodeStream(Context context, Uri uri, BitmapFactory.Options options) {
        InputStream in = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return false;
            }
            BitmapFactory.decodeStream(in, null, options);
            return options.outWidth > 0 && options.outHeight > 0;
        } catch (IOException e) {
            LogUtil.e(TAG, "Could not read " + uri + ": " + e.getMessage());
            return false;
        } finally {
            closeQuietly(in);
        }
    }

    private static SharedPreferences getPrefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
