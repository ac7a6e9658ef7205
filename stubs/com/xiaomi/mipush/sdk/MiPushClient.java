package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push client (not served by any registry): the push service is not
 * rebuilt, so registering does nothing.
 */
public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
