package com.calrenor.norsatia.gesture;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.calrenor.norsatia.NorsatiaApplication;
import com.calrenor.norsatia.navigation.Navigator;
import com.calrenor.norsatia.util.SharedPreferenceUtil;

/**
 * 锁屏广播：离开超过设定时间后，开启手势锁的已登录用户须解锁
 */
public class LockScreenReceiver extends BroadcastReceiver {

    private NorsatiaApplication application;
    private long screenOffTime;

    public LockScreenReceiver(NorsatiaApplication application) {
        this.application = application;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            screenOffTime = SystemClock.elapsedRealtime();
        } else if (Intent.ACTION_SCREEN_ON.equals(action) || "com.calrenor.norsatia.free.start".equals(action)
                || "com.calrenor.norsatia.ACTION_LOCK_TIME".equals(action)) {
            SharedPreferenceUtil spUtil = SharedPreferenceUtil.getInstance(application);
            long minutes = spUtil.getInt(SharedPreferenceUtil.GESTRUE_AGE_KEY, 5);
            if (spUtil.getBoolean(SharedPreferenceUtil.GESTURE_KEY, false) && application.isLogin()
                    && SystemClock.elapsedRealtime() - screenOffTime >= minutes * 60 * 1000) {
                application.setLocked(true);
                new Navigator().navigateToLockSetupActivity(application, 1, false);
            }
        }
    }
}
