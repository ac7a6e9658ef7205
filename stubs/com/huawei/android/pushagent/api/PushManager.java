package com.huawei.android.pushagent.api;

import android.content.Context;

/**
 * Stand-in for the Huawei push agent (not served by any registry): the push service is not
 * rebuilt, so no token is ever issued.
 */
public class PushManager {

    public static void requestToken(Context context) {
    }
}
