package com.aspsine.multithreaddownload;

/**
 * Stand-in for the multithreaddownload library's settings (not served by any registry).
 */
public class DownloadConfiguration {

    public void setMaxThreadNum(int maxThreadNum) {
    }

    public void setThreadNum(int threadNum) {
    }
}
