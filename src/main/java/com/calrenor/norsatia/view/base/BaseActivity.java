package com.calrenor.norsatia.view.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.calrenor.norsatia.view.activity.ActivityManager;

/**
 * 所有页面的基类：登记到ActivityManager，记录是否已销毁
 */
public class BaseActivity extends FragmentActivity {
    public boolean isDestroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        ActivityManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
