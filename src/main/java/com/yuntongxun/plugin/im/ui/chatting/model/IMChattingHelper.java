/*
 * A process-wide singleton for conversation work outside the screens. onReceivedMessage runs each
 * incoming message past the app's pre-processor and, if kept, posts a notification per sender
 * whose tap opens ChattingActivity. downLoadMedia streams a url into a new sight file on its own
 * thread, and each progress step and the outcome are posted through a main-looper Handler to the
 * single OnDownLoadListener, read when each post runs.
 */
package com.yuntongxun.plugin.im.ui.chatting.model;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.plugin.common.common.utils.FileAccessor;
import com.yuntongxun.plugin.common.common.utils.LogUtil;
import com.yuntongxun.plugin.im.manager.IMPluginManager;
import com.yuntongxun.plugin.im.manager.bean.IMConfiguration;
import com.yuntongxun.plugin.im.ui.chatting.ChattingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The conversation's work outside the screens: messages arriving from the cloud and media
 * downloads.
 */
public class IMChattingHelper {

    public static final String TAG = "RongXin.IMChattingHelper";
    private static final String CHANNEL_ID = "rongxin_im";
    private static final IMChattingHelper sInstance = new IMChattingHelper();
    /**
     * Bound to the main looper, so listener calls land on the UI thread whatever thread posts
     * them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnDownLoadListener mOnDownLoadListener;

    public interface OnDownLoadListener {
        /**
         * mediaPath is the downloaded file's absolute path on success and null on failure.
         */
        void done(String id, boolean success, String mediaPath);

        void onProgress(String id, int total, int progress);
    }

    public static IMChattingHelper getInstance() {
        return sInstance;
    }

    public void setOnDownLoadListener(OnDownLoadListener listener) {
        mOnDownLoadListener = listener;
    }

    /**
     * A message from the cloud. The app's pre-processor is asked first and drops it by answering
     * true; otherwise the user is notified, and the app routes the notification's click.
     * Returns whether the message was kept.
     */
    public boolean onReceivedMessage(ECMessage message) {
        // IMPluginManager.init must have been given a configuration before messages arrive.
        IMConfiguration config = IMPluginManager.getManager().getConfiguration();
        if (config.getOnMessagePreproccessListener() != null
                && config.getOnMessagePreproccessListener().dispatchMessage(message)) {
            return false;
        }
        Context context = config.getContext();
        String contactId = message.getForm();
        Intent intent = new Intent(context, ChattingActivity.class);
        intent.putExtra(ChattingActivity.CONTACT_ID, contactId);
        if (config.getOnNotificationClickListener() != null) {
            // The listener gets the intent before it is wrapped, so extras or a target it changes
            // reach the PendingIntent.
            config.getOnNotificationClickListener().onNotificationClick(context, contactId, intent);
        }
        String title = contactId;
        if (config.getOnIMBindViewListener() != null) {
            title = config.getOnIMBindViewListener().onBindNickName(context, contactId);
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            // From API 26 notifications need a channel; creating one whose id already exists does
            // not make a second, so it can repeat per message.
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "IM", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // The contact's hash as request code gives each sender its own PendingIntent;
        // FLAG_UPDATE_CURRENT refreshes its extras, and an explicit mutability flag is required
        // from API 31.
        PendingIntent pending = PendingIntent.getActivity(context, contactId.hashCode(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The same hash as notification id makes a newer message from a sender replace that
        // sender's earlier notification, so two messages from one contact leave one.
        manager.notify(contactId.hashCode(), new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(config.getNotifyIcon())
                .setContentTitle(title)
                .setContentText("新消息")
                .setContentIntent(pending)
                .setAutoCancel(true)
                .build());
        return true;
    }

    /**
     * Downloads a message's media (a sight) from url into a file of its own, off the main thread;
     * progress and the outcome reach the listener on the main thread.
     */
    public void downLoadMedia(final String msgId, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A new file per download; when external storage is unusable it is null, the
                // stream cannot open, and the download ends as a failure.
                File file = FileAccessor.getOutputMediaFile();
                boolean success = false;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                        throw new IOException("HTTP " + connection.getResponseCode());
                    }
                    // -1 when the server sends no length; then only the outcome is reported, not
                    // progress.
                    final int total = connection.getContentLength();
                    InputStream in = connection.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    byte[] buffer = new byte[8192];
                    int read;
                    int progress = 0;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        // Running byte count; e.g. reads of 8192, 8192 and 3616 bytes report 8192,
                        // 16384 and 20000 against a total of 20000.
                        progress += read;
                        if (total > 0) {
                            postProgress(msgId, total, progress);
                        }
                    }
                    out.close();
                    in.close();
                    connection.disconnect();
                    // Reached only after the whole stream is written and closed, so any exception
                    // leaves it false.
                    success = true;
                } catch (Exception e) {
                    LogUtil.e(TAG, "download " + url + " failed: " + e);
                }
                if (!success && file != null) {
                    // A partial file is removed, so a failed download leaves no file behind.
                    file.delete();
                }
                final boolean done = success;
                final String path = success ? file.getAbsolutePath() : null;
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mOnDownLoadListener != null) {
                            mOnDownLoadListener.done(msgId, done, path);
                        }
                    }
                });
            }
        }).start();
    }

    private void postProgress(final String msgId, final int total, final int progress) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mOnDownLoadListener != null) {
                    mOnDownLoadListener.onProgress(msgId, total, progress);
                }
            }
        });
    }
}
