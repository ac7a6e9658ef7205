package com.yuntongxun.plugin.im.manager.port;

import android.content.Context;

import com.yuntongxun.plugin.im.manager.bean.RETURN_TYPE;

/**
 * The plug-in asks the app for user ids (new group members, forward targets); userIds are those
 * already chosen. The app answers through the callback.
 */
public interface OnReturnIdsClickListener {

    void onReturnIdsClick(Context context, RETURN_TYPE type, OnReturnIdsCallback callback, String... userIds);
}
