package com.yuntongxun.plugin.im.manager.port;

import com.yuntongxun.ecsdk.ECMessage;

/**
 * Asked first for every message the plug-in receives; answering true drops the message.
 */
public interface OnMessagePreproccessListener {

    boolean dispatchMessage(ECMessage message);
}
