package com.aspsine.multithreaddownload;

/**
 * Stand-in for the multithreaddownload library's settings (not served by any registry).
 */
public class DownloadConfiguration {
    private int maxThreadNum;
    private int threadNum;

    public void setMaxThreadNum(int maxThreadNum) {
        this.maxThreadNum = maxThreadNum;
    }

    public void setThreadNum(int threadNum) {
        this.threadNum = threadNum;
    }
}
