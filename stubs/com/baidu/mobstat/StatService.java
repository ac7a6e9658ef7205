package com.baidu.mobstat;

import android.content.Context;

/**
 * Stand-in for Baidu's analytics service (not served by any registry): it sends nothing.
 */
public class StatService {

    public static void setAppChannel(String appChannel) {
    }

    public static void setAppKey(String key) {
    }

    public static void setDebugOn(boolean on) {
    }

    public static void autoTrace(Context context, boolean trackActivities, boolean trackFragments) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }
}
