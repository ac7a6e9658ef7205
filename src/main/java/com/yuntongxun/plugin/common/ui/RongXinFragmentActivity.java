package com.yuntongxun.plugin.common.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Base of the plug-in's screens. Each screen says whether it may be closed by a swipe.
 */
public abstract class RongXinFragmentActivity extends FragmentActivity {

    protected abstract boolean isEnableSwipe();
}
