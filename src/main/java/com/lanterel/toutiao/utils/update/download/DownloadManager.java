/*
 * Contract that attaches download controllers and stops the downloads it manages.
 */
package com.lanterel.toutiao.utils.update.download;

public interface DownloadManager {
    void attach(DownloadController controller);

    void stop();
}
