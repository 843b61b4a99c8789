/*
 * Contract for a download request that runs when execute is called.
 */
package com.lanterel.toutiao.utils.update.download;

public interface DownloadRequest {
    void execute();
}
