package com.bugtags.library;

import android.app.Application;

/**
 * Stand-in for the Bugtags crash-reporting service (not served by any registry): it reports
 * nothing.
 */
public class Bugtags {

    public static void start(String key, Application application, int invocationEvent) {
    }

    public static void setUserData(String key, String value) {
    }
}
