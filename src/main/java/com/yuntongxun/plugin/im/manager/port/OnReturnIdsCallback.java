package com.yuntongxun.plugin.im.manager.port;

/**
 * How the app hands the user ids it picked back to the plug-in.
 */
public interface OnReturnIdsCallback {

    void onReturnIds(String... userIds);
}
