/*
 * Declares two no-argument notifications: video shown and video hidden.
 */
package com.lanterel.toutiao.business.video.callback;

public interface VideoPageCallback {

    void onVideoShown();

    void onVideoHidden();
}
