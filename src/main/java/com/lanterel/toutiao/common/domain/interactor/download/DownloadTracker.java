/*
 * Hands a URL to Android's DownloadManager, which shows a notification while the file loads and
 * after it completes, and returns the id the manager gave the queued download.
 */
package com.lanterel.toutiao.common.domain.interactor.download;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;

import com.lanterel.toutiao.business.ad.bean.DspAdTag;

/**
 * Downloads that a page starts, through the system's download manager.
 */
public class DownloadTracker {

    public static long startDownload(Context context, String url, DspAdTag adTag) {
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        return manager.enqueue(request);
    }
}
