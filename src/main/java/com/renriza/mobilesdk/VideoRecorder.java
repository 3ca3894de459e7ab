/*
 * Writes a timestamped MP4 to external storage by feeding video frames (H.264, YUV or BGRA pixels)
 * and PCM audio into a MediaWrapper. startRecording opens the file and sets the recording flag.
 * The record methods and stopRecording all run under one lock and do nothing once the flag is
 * false. In audio-only mode a background thread writes one still image as the video track about
 * once a second, until stopRecording clears the flag.
 */
package com.renriza.mobilesdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.renriza.im.MediaWrapper;
import com.renriza.im.RecordingListener;
import com.renriza.util.MyStaticObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class VideoRecorder {
    private MediaWrapper writer;
    private boolean recording;
    private boolean audioDisabled;
    private boolean audioOnly;
    private long startTimeMillis;
    private int[] pixels;
    /**
     * Guards the recording flag and every writer call, so frames from several threads and the
     * close in stopRecording never interleave.
     */
    private Object lock;
    private int width;
    private int height;

    /**
     * Each pass holds the lock only inside recordVideo and waits outside it, so other record calls
     * and stopRecording are not blocked during the wait.
     */
    private Runnable staticImageWriter = new Runnable() {
        public void run() {
            while (recording) {
                recordVideo(false,
                        pixels,
                        pixels.length,
                        null,
                        0,
                        width,
                        height);

                // Sleep for about 1 second
                for (int i = 0; recording && i < 20; i++) {
                    // Waiting in 20 steps of 50 ms and rechecking the flag at each step lets the
                    // thread exit within about 50 ms of stopRecording, instead of a full second.
                    try {
                        Thread.sleep(50);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
            LogUtils.println("VideoRecorder writer static image thread exit");
        }
    };

    /**
     * In audio-only mode the width and height arguments are ignored in favour of the still image's
     * own size. Without an app context the constructor returns early, leaving every flag false and
     * no writer.
     */
    public VideoRecorder(RecordingListener listener, boolean isAudioDisabled, boolean isAudioOnly, int width, int height) {
        this.writer = null;
        this.recording = false;
        this.audioDisabled = false;
        this.audioOnly = false;
        this.pixels = null;
        this.lock = new Object();

        if (SdkConfig.getAppContext() == null) {
            return;
        }

        this.audioDisabled = isAudioDisabled;
        this.audioOnly = isAudioOnly;

        // For example, a 100x50 bitmap yields a 5,000-int array, filled row by row with a stride
        // equal to its width.
        if (audioOnly) {
            int resId = MyStaticObject.getResourceId(SdkConfig.getAppContext(), "audio_256x256", "drawable");
            Bitmap imgBitmap = BitmapFactory.decodeResource(SdkConfig.getAppContext().getResources(), resId);
            this.width = imgBitmap.getWidth();
            this.height = imgBitmap.getHeight();
            pixels = new int[this.width * this.height];
            imgBitmap.getPixels(pixels, 0, this.width, 0, 0, this.width, this.height);
        }
        else {
            this.width = width;
            this.height = height;
        }

        writer = new MediaWrapper(this.width, this.height);
        writer.setRecordingListener(listener);
    }

    public boolean startRecording(String folderName, int videoCodec) {
        synchronized (lock) {
            if (recording) {
                return false;
            }

            String destDir = Environment.getExternalStorageDirectory().getAbsolutePath();

            // Recording starts only when external storage is mounted and the target folder exists
            // or can be created; otherwise the flag stays false and false is returned.
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                // A null folder name falls back to a fixed default folder.
                if (folderName == null) {
                    folderName = "Renriza";
                }

                destDir = destDir + "/" + folderName;
                File destDirFile = new File(destDir);

                boolean directoryOk = (destDirFile.exists() || destDirFile.mkdirs());
                if (directoryOk) {
                    // Names have one-second resolution, so two recordings started within the same
                    // second in one folder get the same path.
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US);
                    String currentDateAndTime = sdf.format(new Date());
                    String destFileName = destDir + "/" + currentDateAndTime + ".mp4";

                    // Every recordVideo timestamp is measured from this moment; for example, a
                    // frame arriving 1,500 ms later is stamped 1500.
                    startTimeMillis = System.currentTimeMillis();
                    // Audio is included unless it was disabled at construction; the flag becomes
                    // whatever OpenVideoWriter reports.
                    recording = writer.OpenVideoWriter(destFileName, !audioDisabled, videoCodec, 0);
                }
            }

            if (recording && audioOnly) {
                Thread imgWriterThread = new Thread(staticImageWriter, "WriteAudioOnlyImgThread");
                imgWriterThread.start();
            }

            return recording;
        }
    }

    public void stopRecording() {
        synchronized (lock) {
            if (recording == false) {
                return;
            }

            recording = false;

            // The flag is cleared before closing, so any record call waiting on the lock
            // afterwards returns false and does not write to the closed writer.
            writer.closeWriter();
        }
    }

    public boolean recordH264Video(byte[] h264Data, int offset, int length) {
        synchronized (lock) {
            if (!recording) {
                return false;
            }

            return writer.addH264Video(h264Data, offset, length);
        }
    }

    public boolean recordVideo(boolean isYuv, int[] pixels, int pixelDataLength, byte[] byteArray, int length, int width, int height) {
        synchronized (lock) {
            if (!recording) {
                return false;
            }

            long presentationTimeMillis = System.currentTimeMillis() - startTimeMillis;
            // YUV frames use byteArray and length and ignore pixels; BGRA frames use pixels and
            // pixelDataLength and ignore byteArray. Both write from offset 0.
            if (isYuv) {
                return writer.addYuvVideo(byteArray, 0, length, presentationTimeMillis, width, height);
            }
            else {
                return writer.addBgraVideo(pixels, 0, pixelDataLength, presentationTimeMillis, width, height);
            }
        }
    }

    public boolean recordAudio(byte[] audioData, int offset, int length) {
        synchronized (lock) {
            if (!recording) {
                return false;
            }

            return writer.addPcmAudio(audioData, offset, length);
        }
    }
}
