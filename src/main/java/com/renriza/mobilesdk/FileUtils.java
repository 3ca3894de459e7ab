/*
 * Helpers around Android external storage. Two checks report whether shared storage is mounted for
 * writing or for reading. Two lookups build a File and create it empty, one in a public directory
 * of a given type and one in a named folder under the storage root. The write overloads append
 * bytes to such a file. The lookups do not test the storage state themselves.
 */
package com.renriza.mobilesdk;

import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {

    public static final String TAG = "FileUtils";

    /**
     * Writable only in the MEDIA_MOUNTED state. A read-only mount returns false here but true from
     * isExternalStorageReadable.
     */
    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExternalStorageReadable() {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || Environment.MEDIA_MOUNTED_READ_ONLY.equals(state);
    }

    /**
     * createNewFile returns false when the file already exists, so an existing file is logged and
     * still returned. An IOException is printed, and the File is returned anyway.
     */
    public static File getFileInPublicStorageDir(String type, String fileName) {
        File file = new File(Environment.getExternalStoragePublicDirectory(type), fileName);
        try {
            if (!file.createNewFile()) LogUtils.println(TAG, "Directory not created");
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    /**
     * mkdir creates only one directory level, so a dirName whose parent is missing yields null.
     * Null is also returned when file creation fails or throws, while an existing file is reused
     * unchanged.
     */
    public static File getFileInExternalStorageDir(String dirName, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), dirName);
        if (!dir.exists() && !dir.mkdir()) return null;
        File file = new File(dir, fileName);
        try {
            if (!file.exists()) {
                if (!file.createNewFile()) {
                    LogUtils.println(TAG, "File not created");
                    return null;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return file;
    }

    public void write(FileOutputStream out) {
    }

    /**
     * The stream opens in append mode, so repeated calls add to the end of the file. aLenght bytes
     * are taken from offset 0, and the stream is closed in finally even if the write fails. Errors
     * are printed, not thrown.
     */
    public static void write(File file, byte[] data, int aLenght) {
        try {
            LogUtils.println("===== is file a directory: " + file.isDirectory());
            FileOutputStream out = new FileOutputStream(file, true);
            try {
                out.write(data, 0, aLenght);
            } finally {
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * A null array is ignored; otherwise the whole array is appended.
     */
    public static void write(File file, byte[] data) {
        if (data == null) return;
        write(file, data, data.length);
    }
}
