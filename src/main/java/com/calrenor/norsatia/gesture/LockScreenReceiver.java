/*
 * Tracks when the user leaves the app and decides on return whether to show the gesture lock.
 * Leaving records the first departure time in leftTime; a return broadcast compares the time away
 * with the configured minutes and, if every condition holds, marks the application locked and
 * opens the lock screen.
 */
package com.calrenor.norsatia.gesture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.navigation.Navigator;
import com.calrenor.norsatia.util.SharedPreferenceUtil;

/**
 * 锁屏广播：熄屏或按Home键离开，回到应用（页面发出ACTION_LOCK_TIME）或亮屏时，
 * 离开超过设定时间、开启手势锁的已登录用户须解锁
 */
public class LockScreenReceiver extends BroadcastReceiver {

    public static final String ACTION_LOCK_TIME = "com.calrenor.norsatia.ACTION_LOCK_TIME";

    private NorsatiaApplication application;
    // 离开的时刻，-1 为在应用内；启动时算作离开
    private long leftTime;

    public LockScreenReceiver(NorsatiaApplication application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String reason = intent.getStringExtra("reason");
        // && binds tighter than ||, so the reason check applies only to
        // ACTION_CLOSE_SYSTEM_DIALOGS; screen off always counts as leaving.
        if (Intent.ACTION_SCREEN_OFF.equals(action) || Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)
                && ("homekey".equals(reason) || "recentapps".equals(reason))) {
            // Only the first departure is kept, so pressing Home after turning the screen off does
            // not restart the timer.
            if (leftTime < 0) {
                leftTime = SystemClock.elapsedRealtime();
            }
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || "com.calrenor.norsatia.free.start".equals(action)
                || ACTION_LOCK_TIME.equals(action)) {
            SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance(application);
            // The stored value is in minutes, default 5; it is a long, so 5 * 60 * 1000 = 300000
            // ms is computed without int overflow.
            long minutes = spUtil.getInt(SharedPreferenceUtil.GESTRUE_AGE_KEY, 5);
            // elapsedRealtime keeps counting during sleep, so time with the screen off counts
            // toward the limit.
            if (leftTime >= 0 && !application.isLocked() && spUtil.getBoolean(SharedPreferenceUtil.GESTURE_KEY, false)
                    && application.isLogin() && SystemClock.elapsedRealtime() - leftTime >= minutes * 60 * 1000) {
                application.setLocked(true);
                new Navigator().navigateToLockSetupActivity(application, 1, false);
                // Reset so the same absence cannot lock a second time.
                leftTime = -1;
            } else if (!Intent.ACTION_SCREEN_ON.equals(action)) {
                leftTime = -1; // 回到应用
            }
        }
    }
}
