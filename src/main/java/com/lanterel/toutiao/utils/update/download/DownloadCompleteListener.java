/*
 * Its single method gets the finished task with its URL and file.
 */
package com.lanterel.toutiao.utils.update.download;

import java.io.File;

/**
 * Called once a download finishes, with its source URL and file.
 */
public interface DownloadCompleteListener {
    void onComplete(DownloadTask task, String url, File file);
}
