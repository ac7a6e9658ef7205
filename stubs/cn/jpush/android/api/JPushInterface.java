package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the JPush push service client (not served by any registry): it keeps the settings
 * it is given and connects to no push server.
 */
public class JPushInterface {
    private static boolean debugMode;
    private static Context context;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    private static String alias;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static void setAlias(Context appContext, int sequence, String newAlias) {
        alias = newAlias;
    }
}
