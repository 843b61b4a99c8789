/*
 * Contract that joins download progress callbacks with one settable update listener.
 */
package com.lanterel.toutiao.utils.update.download;

import com.lanterel.toutiao.utils.update.UpdateListener;

public interface DownloadTask extends DownloadProgressListener {
    void setListener(UpdateListener listener);
}
