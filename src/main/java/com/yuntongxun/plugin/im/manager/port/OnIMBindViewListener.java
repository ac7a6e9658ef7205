package com.yuntongxun.plugin.im.manager.port;

import android.content.Context;

/**
 * The app tells the plug-in how to show an IM user: nickname, avatar, and what an avatar click does.
 */
public interface OnIMBindViewListener {

    String onBindNickName(Context context, String userId);

    void OnAvatarClickListener(Context context, String id);

    String onBindAvatarByUrl(Context context, String userId);
}
