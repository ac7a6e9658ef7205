/*
 * Singleton registry of open activities: callers add and remove them, and AppExit finishes every
 * activity that is not already finishing, then empties the list.
 */
package com.calrenor.norsatia.view.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录打开的页面，退出应用时全部关闭
 */
public class ActivityManager {
    private static ActivityManager instance;
    /**
     * Holds strong references, so an activity stays listed until it is removed or AppExit clears
     * the list.
     */
    private final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 退出应用
     */
    public void AppExit() {
        // Loops over a copy, so a removeActivity call during the loop cannot cause a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
