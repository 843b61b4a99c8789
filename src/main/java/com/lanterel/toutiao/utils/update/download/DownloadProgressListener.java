/*
 * Callbacks that report a download's start, its integer progress value and its failure.
 */
package com.lanterel.toutiao.utils.update.download;

public interface DownloadProgressListener {
    void onStart();

    void onProgress(int progress);

    void onFail();
}
