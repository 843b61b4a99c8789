/*
 * A FrameLayout for the pause ad whose three methods take their arguments and return at once, so
 * the view shows only what its layout gives it.
 */
package com.lanterel.toutiao.business.video.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The ad shown over a paused video in landscape. No ad network is part of this build, so no ad
 * is ever fetched or shown.
 */
public class VideoAdView extends FrameLayout {

    public VideoAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdInfo(String type, String url, String requestTag) {
    }

    public void getAdFromServer() {
    }

    public void showPauseAd() {
    }
}
