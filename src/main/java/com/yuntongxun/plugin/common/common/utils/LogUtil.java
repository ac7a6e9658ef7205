/*
 * Thin wrappers over Android's Log; the one-argument forms log under the fixed RongXin tag.
 */
package com.yuntongxun.plugin.common.common.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "RongXin";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        // String.valueOf turns a null message into the text null.
        Log.e(tag, String.valueOf(msg));
    }
}
