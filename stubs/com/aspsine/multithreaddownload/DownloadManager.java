package com.aspsine.multithreaddownload;

import android.content.Context;

/**
 * Stand-in for the multithreaddownload library's manager (not served by any registry): only the
 * set-up that the app calls; nothing in the app downloads through it.
 */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, DownloadConfiguration configuration) {
    }
}
