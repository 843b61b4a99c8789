/*
 * Contract for a starter that registers update listeners for a download.
 */
package com.lanterel.toutiao.utils.update.download;

import com.lanterel.toutiao.utils.update.UpdateListener;

public interface DownloadStarter {
    void addListener(UpdateListener listener);
}
