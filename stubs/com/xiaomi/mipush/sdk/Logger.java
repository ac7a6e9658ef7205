package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

/**
 * Stand-in for the Xiaomi push SDK's logger hook (not served by any registry): the stand-in SDK
 * writes no log lines.
 */
public class Logger {

    public static void setLogger(Context context, LoggerInterface newLogger) {
    }
}
