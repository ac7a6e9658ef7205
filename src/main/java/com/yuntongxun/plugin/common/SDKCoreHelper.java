package com.yuntongxun.plugin.common;

import android.content.Context;
import android.content.Intent;

import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.plugin.im.ui.chatting.model.IMChattingHelper;

/**
 * Logs the user in to the IM cloud and tells the app the outcome by the broadcast
 * {@link #ACTION_SDK_CONNECT}, whose "error" extra carries the cloud's code. Once logged in, the
 * cloud's messages go to {@link IMChattingHelper#onReceivedMessage}.
 */
public class SDKCoreHelper {

    public static final String ACTION_SDK_CONNECT = "com.yuntongxun.Intent_Action_SDK_CONNECT";
    private static Context mContext;

    public static void setContext(Context context) {
        mContext = context.getApplicationContext();
    }

    public static Context getContext() {
        return mContext;
    }

    public static void login(ClientUser user) {
        ECDevice.login(user.getUserId(), user.getAppKey(), user.getAppToken(),
                new ECDevice.OnLoginListener() {
                    @Override
                    public void onLogin(int code) {
                        if (code == ECDevice.SUCCESS) {
                            ECDevice.setOnReceiveMessageListener(new ECDevice.OnReceiveMessageListener() {
                                @Override
                                public void onReceivedMessage(ECMessage message) {
                                    IMChattingHelper.getInstance().onReceivedMessage(message);
                                }
                            });
                        }
                        Intent intent = new Intent(ACTION_SDK_CONNECT);
                        intent.putExtra("error", code);
                        mContext.sendBroadcast(intent);
                    }
                });
    }

    public static boolean isLoginSuccess(Intent intent) {
        return intent != null && intent.getIntExtra("error", -1) == ECDevice.SUCCESS;
    }
}
