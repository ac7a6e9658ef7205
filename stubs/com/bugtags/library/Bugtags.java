package com.bugtags.library;

import android.app.Application;

/**
 * Stand-in for the Bugtags crash-reporting service (not served by any registry): it keeps what
 * it is given and reports nothing.
 */
public class Bugtags {
    private static String appKey;
    private static int event;
    private static String[] userData;

    public static void start(String key, Application application, int invocationEvent) {
        appKey = key;
        event = invocationEvent;
    }

    public static void setUserData(String key, String value) {
        userData = new String[]{key, value};
    }
}
