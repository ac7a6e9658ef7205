package com.yuntongxun.plugin.im.manager;

import com.yuntongxun.plugin.im.manager.bean.IMConfiguration;

/**
 * Holds the configuration the app gave the IM plug-in at start.
 */
public class IMPluginManager {

    private static final IMPluginManager sManager = new IMPluginManager();
    private IMConfiguration mConfiguration;

    public static IMPluginManager getManager() {
        return sManager;
    }

    public void init(IMConfiguration configuration) {
        mConfiguration = configuration;
    }

    public IMConfiguration getConfiguration() {
        return mConfiguration;
    }
}
