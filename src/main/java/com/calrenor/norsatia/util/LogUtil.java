/*
 * Thin wrappers over android.util.Log; String.valueOf turns a null message into "null" before
 * logging.
 */
package com.calrenor.norsatia.util;

import android.util.Log;

/**
 * 日志输出，统一TAG
 */
public class LogUtil {
    private static final String TAG = "norsatia";

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    /**
     * Uses the caller's tag, unlike i and the Throwable overload, which use the fixed TAG.
     */
    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, String.valueOf(msg), e);
    }
}
