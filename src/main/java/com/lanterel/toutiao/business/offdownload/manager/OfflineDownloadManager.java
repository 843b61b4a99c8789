/*
 * Lazily created singleton. getInstance is synchronized, so concurrent first calls still create
 * one instance. downloading starts false, and isDownloading reports it.
 */
package com.lanterel.toutiao.business.offdownload.manager;

/**
 * Downloads news for offline reading.
 */
public class OfflineDownloadManager {

    private static OfflineDownloadManager instance;
    private boolean downloading;

    public static synchronized OfflineDownloadManager getInstance() {
        if (instance == null) {
            instance = new OfflineDownloadManager();
        }
        return instance;
    }

    public boolean isDownloading() {
        return downloading;
    }
}
