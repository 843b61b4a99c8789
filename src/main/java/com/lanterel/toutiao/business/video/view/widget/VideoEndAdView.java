/*
 * An end-of-video ad slot that always reports an ad as available and answers every show with a
 * failure, so callers that trust isAdAvailable always reach their failure path.
 */
package com.lanterel.toutiao.business.video.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The ad shown when a video ends. No ad network is part of this build, so the end slot never
 * gets an ad: showing it reports a failed ad, once the player has taken its completed state, and
 * the player goes on to its share and replay view.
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

    private EndAdListener listener;

    public VideoEndAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void reset() {
        setVisibility(GONE);
    }

    /**
     * Always true, so callers go on to show() and get the failure from there.
     */
    public boolean isAdAvailable() {
        return true;
    }

    public void setAdInfo(String type, String url, int pgnum) {
    }

    public void setVideoEndAdListener(EndAdListener listener) {
        this.listener = listener;
    }

    public void getAdFromServer() {
    }

    public void show() {
        // Posting to the main looper delivers onAdFailed after the current call has returned, even
        // when show() already runs on the main thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // With no listener set, the failure is dropped and nothing else reacts.
                if (listener != null) {
                    listener.onAdFailed();
                }
            }
        });
    }
}
