/*
 * setShareInfo stores the share fields, and showShareDialog hands them to HostFragment.share. If
 * setShareInfo has not been called first, every argument passed to share is null.
 */
package com.lanterel.toutiao.business.newsdetail.presentation.share.helper;

import android.content.Context;

import com.lanterel.toutiao.common.view.fragemnt.HostFragment;

/**
 * Holds what a detail page shares and hands it to the host's share sheet.
 */
public class ShareReporter {

    private final HostFragment host;
    private String title;
    private String imageUrl;
    private String shareUrl;
    private String type;
    private String url;

    public ShareReporter(Context context, HostFragment host) {
        this.host = host;
    }

    public void setShareInfo(String title, String topic, String desc, String imageUrl, String shareUrl, String type,
                             String url) {
        // Each call overwrites all of the stored fields.
        this.title = title;
        this.imageUrl = imageUrl;
        this.shareUrl = shareUrl;
        this.type = type;
        this.url = url;
    }

    /**
     * The share sheet gets the title as its text, the picture, the link to share and the page
     * url that comments go to.
     */
    public void showShareDialog() {
        // The arguments follow host.share's order, and the two extra slots are always passed as
        // null.
        host.share(title, imageUrl, shareUrl, url, null, type, null);
    }
}
