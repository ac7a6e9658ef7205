package me.shaohui.shareutil;

import android.content.Context;
import android.content.Intent;

import me.shaohui.shareutil.share.ShareListener;

/**
 * Stand-in for the shareutil library's share call (not served by any registry): the WeChat SDK is
 * not rebuilt, so the link goes to Android's own share sheet (ACTION_SEND) and the listener hears
 * success once the sheet is started.
 */
public class ShareUtil {

    public static void shareMedia(Context context, int platform, String title, String summary,
                                  String targetUrl, String thumbUrl, ShareListener listener) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, summary + " " + targetUrl);
        Intent chooser = Intent.createChooser(send, title);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(chooser);
            listener.shareSuccess();
        } catch (RuntimeException e) {
            listener.shareFailure(e);
        }
    }
}
