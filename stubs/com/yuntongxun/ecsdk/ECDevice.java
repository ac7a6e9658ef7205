package com.yuntongxun.ecsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Yuntongxun IM cloud SDK's device entry (not served by any registry). The cloud
 * is not rebuilt: login answers success through its callback on the main thread; the push token
 * report is taken and dropped.
 */
public class ECDevice {

    public static final int SUCCESS = 200;

    public interface OnLoginListener {
        void onLogin(int code);
    }

    public static void login(String userId, String appKey, String appToken, final OnLoginListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onLogin(SUCCESS);
            }
        });
    }

    public static void reportHuaWeiToken(String token) {
    }
}
