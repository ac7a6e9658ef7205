/*
 * Holds one Context and forwards each event id to StatService.onEvent with an empty label string.
 */
package com.calrenor.norsatia.analytics;

import android.content.Context;

import com.baidu.mobstat.StatService;

/**
 * 统计事件，交给百度统计
 */
public class FDMAnalyticsUtils {
    private Context context;

    public FDMAnalyticsUtils(Context context) {
        this.context = context;
    }

    public void onEvent(String eventId) {
        StatService.onEvent(context, eventId, "");
    }
}
