package com.lanterel.toutiao.business.video.info;

import android.content.Context;

import com.lanterel.toutiao.business.video.view.widget.VideoPlayerView;

/**
 * The one video player and whether it plays fullscreen.
 */
public class FullscreenHelper {

    private static FullscreenHelper instance;
    private final Context context;
    private VideoPlayerView playerView;
    private boolean fullscreen;

    private FullscreenHelper(Context context) {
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
        playerView = null;
    }
}
