/*
 * Contract for a handle that cancels a download and returns its request.
 */
package com.lanterel.toutiao.utils.update.download;

public interface DownloadController {
    void cancel();
    DownloadRequest getRequest();
}
