package com.yuntongxun.ecsdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Stand-in for the Yuntongxun IM cloud SDK's device entry (not served by any registry). The cloud
 * is not rebuilt: login answers through its callback on the main thread, success for a
 * well-formed user (account, app key and token all given), an error code otherwise; the push
 * token report is taken and dropped.
 */
public class ECDevice {

    public static final int SUCCESS = 200;
    /** The stand-in's answer to a login without account, app key or token. */
    public static final int ERROR_INVALID_USER = 520015;

    public interface OnLoginListener {
        void onLogin(int code);
    }

    public static void login(final String userId, final String appKey, final String appToken,
                             final OnLoginListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                boolean wellFormed = !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(appKey)
                        && !TextUtils.isEmpty(appToken);
                listener.onLogin(wellFormed ? SUCCESS : ERROR_INVALID_USER);
            }
        });
    }

    public static void reportHuaWeiToken(String token) {
    }
}
