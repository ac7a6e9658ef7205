package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu's analytics service (not served by any registry): it keeps its settings and
 * sends nothing.
 */
public class StatService {
    private static String channel;
    private static String appKey;
    private static boolean debugOn;

    public static void setAppChannel(String appChannel) {
        channel = appChannel;
    }

    public static void setAppKey(String key) {
        appKey = key;
    }

    public static void setDebugOn(boolean on) {
        debugOn = on;
    }

    public static void autoTrace(Context context, boolean trackActivities, boolean trackFragments) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
