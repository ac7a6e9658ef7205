package com.yuntongxun.plugin.common.common.utils;

import android.content.Context;

public class DensityUtil {

    /** dip to pixels on this device's display. */
    public static int getDisplayMetrics(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
