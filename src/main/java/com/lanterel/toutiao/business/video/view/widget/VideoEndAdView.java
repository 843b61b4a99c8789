package com.lanterel.toutiao.business.video.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The ad shown when a video ends. No ad network is part of this build, so an ad is never
 * available and the player goes straight to its share and replay view.
 */
public class VideoEndAdView extends FrameLayout {

    /**
     * Told how a shown end ad was left.
     */
    public interface EndAdListener {
        void onAdFinished();

        void onAdClosed();

        void onFullscreenClick();

        void onAdFailed();
    }

    public VideoEndAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        setVisibility(GONE);
    }

    public boolean isAdAvailable() {
        return false;
    }

    public void setAdInfo(String type, String url, int pgnum) {
    }

    public void setVideoEndAdListener(EndAdListener listener) {
    }

    public void getAdFromServer() {
    }

    public void show() {
    }
}
