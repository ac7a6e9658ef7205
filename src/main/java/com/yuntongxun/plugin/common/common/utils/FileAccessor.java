package com.yuntongxun.plugin.common.common.utils;

import android.os.Environment;

import java.io.File;

/**
 * Where the plug-in keeps its sight (short video) files: external storage, RongXin/sight.
 */
public class FileAccessor {

    public static boolean isExistExternalStore() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** A new file for one sight, or null when external storage is not usable. */
    public static File getOutputMediaFile() {
        if (!isExistExternalStore()) {
            return null;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), "RongXin/sight");
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return new File(dir, "VID_" + System.currentTimeMillis() + ".mp4");
    }

    public static boolean deleteFile(String path) {
        return path != null && new File(path).delete();
    }
}
