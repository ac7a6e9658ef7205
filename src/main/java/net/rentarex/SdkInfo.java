package net.rentarex;

import android.content.Context;

/** The executor's version, and the context and app key its user gives with init. */
public final class SdkInfo {

    static Context context;
    private static String appKey;

    /** NetworkState reads the network through context; a non-empty appKey turns the stats reports on. */
    public static void init(Context context, String appKey) {
        SdkInfo.context = context.getApplicationContext();
        SdkInfo.appKey = appKey;
    }

    public static String version() {
        return "1.0";
    }

    public static String appKey() {
        return appKey;
    }
}
