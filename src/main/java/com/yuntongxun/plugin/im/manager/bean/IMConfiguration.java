/*
 * Immutable IM settings, filled through IMConfigBuilder's chained setters and fixed by build().
 * The builder keeps only the application context of the context it is given, and build copies each
 * builder field into a final field of a new configuration. Listeners left unset stay null and the
 * icon stays 0, so readers such as IMChattingHelper and ChattingActivity check each listener for
 * null before calling it.
 */
package com.yuntongxun.plugin.im.manager.bean;

import android.content.Context;

import com.yuntongxun.plugin.im.manager.port.OnIMBindViewListener;
import com.yuntongxun.plugin.im.manager.port.OnMessagePreproccessListener;
import com.yuntongxun.plugin.im.manager.port.OnNotificationClickListener;
import com.yuntongxun.plugin.im.manager.port.OnReturnIdsClickListener;

/**
 * What the app gives the IM plug-in: its listeners and the notification icon.
 */
public class IMConfiguration {

    private final Context context;
    private final OnIMBindViewListener onIMBindViewListener;
    private final OnNotificationClickListener onNotificationClickListener;
    private final OnReturnIdsClickListener onReturnIdsClickListener;
    private final OnMessagePreproccessListener onMessagePreproccessListener;
    /**
     * Drawable resource id of the small notification icon; 0 when notifyIcon was never called.
     */
    private final int notifyIcon;

    /**
     * Only build() makes instances, so later builder calls do not change a configuration already
     * built.
     */
    private IMConfiguration(IMConfigBuilder builder) {
        context = builder.context;
        onIMBindViewListener = builder.onIMBindViewListener;
        onNotificationClickListener = builder.onNotificationClickListener;
        onReturnIdsClickListener = builder.onReturnIdsClickListener;
        onMessagePreproccessListener = builder.onMessagePreproccessListener;
        notifyIcon = builder.notifyIcon;
    }

    public Context getContext() {
        return context;
    }

    public OnIMBindViewListener getOnIMBindViewListener() {
        return onIMBindViewListener;
    }

    public OnNotificationClickListener getOnNotificationClickListener() {
        return onNotificationClickListener;
    }

    public OnReturnIdsClickListener getOnReturnIdsClickListener() {
        return onReturnIdsClickListener;
    }

    public OnMessagePreproccessListener getOnMessagePreproccessListener() {
        return onMessagePreproccessListener;
    }

    public int getNotifyIcon() {
        return notifyIcon;
    }

    public static class IMConfigBuilder {
        private final Context context;
        private OnIMBindViewListener onIMBindViewListener;
        private OnNotificationClickListener onNotificationClickListener;
        private OnReturnIdsClickListener onReturnIdsClickListener;
        private OnMessagePreproccessListener onMessagePreproccessListener;
        private int notifyIcon;

        public IMConfigBuilder(Context context) {
            // Only the application context is kept, so the configuration does not hold on to an
            // activity; a null context throws here.
            this.context = context.getApplicationContext();
        }

        /**
         * Each setter returns the builder so calls chain, e.g. new
         * IMConfigBuilder(ctx).notifyIcon(icon).build(); calling a setter twice keeps the last
         * value.
         */
        public IMConfigBuilder setOnIMBindViewListener(OnIMBindViewListener listener) {
            onIMBindViewListener = listener;
            return this;
        }

        public IMConfigBuilder setOnNotificationClickListener(OnNotificationClickListener listener) {
            onNotificationClickListener = listener;
            return this;
        }

        public IMConfigBuilder setOnReturnIdsClickListener(OnReturnIdsClickListener listener) {
            onReturnIdsClickListener = listener;
            return this;
        }

        public IMConfigBuilder setOnMessagePreproccessListener(OnMessagePreproccessListener listener) {
            onMessagePreproccessListener = listener;
            return this;
        }

        public IMConfigBuilder notifyIcon(int icon) {
            notifyIcon = icon;
            return this;
        }

        /**
         * May be called more than once; each call gives a new configuration with the builder's
         * current values.
         */
        public IMConfiguration build() {
            return new IMConfiguration(this);
        }
    }
}
