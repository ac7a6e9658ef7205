package com.yuntongxun.plugin.im.manager.port;

import android.content.Context;
import android.content.Intent;

/**
 * Lets the app route a message notification: it may change the intent the click opens.
 */
public interface OnNotificationClickListener {

    void onNotificationClick(Context context, String contactId, Intent intent);
}
