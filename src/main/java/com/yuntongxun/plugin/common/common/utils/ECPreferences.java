package com.yuntongxun.plugin.common.common.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yuntongxun.plugin.common.SDKCoreHelper;

/**
 * The plug-in's own preferences (e.g. the push token reported after login).
 */
public class ECPreferences {

    public static SharedPreferences getSharedPreferences() {
        return SDKCoreHelper.getContext().getSharedPreferences("ytx_plugin", Context.MODE_PRIVATE);
    }
}
