package com.yuntongxun.ecsdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Yuntongxun IM cloud SDK's device entry (not served by any registry). The cloud
 * is not rebuilt: login answers success through its callback on the main thread; the push token
 * report is taken and dropped. Messages reach the registered receiver only through
 * {@link #receive}, by which tests and tries play the cloud's side.
 */
public class ECDevice {

    public static final int SUCCESS = 200;

    public interface OnLoginListener {
        void onLogin(int code);
    }

    public interface OnReceiveMessageListener {
        void onReceivedMessage(ECMessage message);
    }

    private static OnReceiveMessageListener receiver;

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiver = listener;
    }

    /** The cloud hands a message to the registered receiver, on the main thread. */
    public static void receive(final ECMessage message) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (receiver != null) {
                    receiver.onReceivedMessage(message);
                }
            }
        });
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
