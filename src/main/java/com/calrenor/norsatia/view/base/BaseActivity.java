/*
 * Base for the app's activities. onCreate registers each one with ActivityManager, and onDestroy
 * raises isDestroyed and then unregisters it. Each onResume broadcasts
 * LockScreenReceiver.ACTION_LOCK_TIME. Subclasses must call through to these super methods.
 */
package com.calrenor.norsatia.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calrenor.norsatia.gesture.LockScreenReceiver;
import com.calrenor.norsatia.view.activity.ActivityManager;

/**
 * 所有页面的基类：登记到ActivityManager，记录是否已销毁，回到页面时通知手势锁
 */
public class BaseActivity extends FragmentActivity {
    public boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    /** 回到应用的页面：离开过久时手势锁上锁 */
    @Override
    protected void onResume() {
        super.onResume();
        sendBroadcast(new Intent(LockScreenReceiver.ACTION_LOCK_TIME));
    }

    @Override
    protected void onDestroy() {
        // Set before the base onDestroy runs, so code that checks it during teardown already sees
        // true.
        isDestroyed = true;
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
