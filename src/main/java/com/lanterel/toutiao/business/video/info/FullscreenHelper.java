/*
 * Process-wide holder of a single VideoPlayerView, created lazily, plus the fullscreen and lock
 * flags that screens share. preparePlay checks the network and tells the callback to show or hide
 * the video. release clears the fullscreen flag and drops the player, so the next getPlayerView
 * builds a fresh one.
 */
package com.lanterel.toutiao.business.video.info;

import android.content.Context;

import com.lanterel.toutiao.business.video.callback.VideoPageCallback;
import com.lanterel.toutiao.business.video.view.widget.VideoPlayerView;
import com.lanterel.toutiao.common.domain.model.NewsEntity;
import com.lanterel.toutiao.utils.NetworkUtils;

/**
 * The one video player and whether it plays fullscreen.
 */
public class FullscreenHelper {

    private static FullscreenHelper instance;
    private final Context context;
    private VideoPlayerView playerView;
    private boolean fullscreen;
    private boolean locked;

    private FullscreenHelper(Context context) {
        // Keeps the application context so the singleton never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    public static synchronized FullscreenHelper getInstance(Context context) {
        if (instance == null) {
            instance = new FullscreenHelper(context);
        }
        return instance;
    }

    public VideoPlayerView getPlayerView() {
        if (playerView == null) {
            // Built on the application context, not the caller's.
            playerView = new VideoPlayerView(context);
        }
        return playerView;
    }

    public boolean isFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    /**
     * Leaves fullscreen and lets the player go.
     */
    public void release() {
        fullscreen = false;
        // The lock flag keeps its value across release.
        playerView = null;
    }

    /**
     * While locked, the fullscreen player takes no touches.
     */
    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    /**
     * Decides whether the item plays in the player now: with a network it is shown and plays,
     * without one it stays hidden behind its thumbnail.
     */
    public void preparePlay(int mode, NewsEntity entity, VideoPlayerView playerView, VideoPageCallback callback) {
        if (NetworkUtils.isNetworkAvailable(context)) {
            callback.onVideoShown();
        } else {
            callback.onVideoHidden();
        }
    }
}
