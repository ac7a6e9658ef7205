package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service client (not served by any registry): it connects to no push
 * server.
 */
public class JPushInterface {

    public static void setDebugMode(boolean debug) {
    }

    public static void init(Context appContext) {
    }

    public static void setAlias(Context appContext, int sequence, String newAlias) {
    }
}
