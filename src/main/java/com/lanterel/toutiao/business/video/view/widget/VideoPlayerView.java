/*
 * A FrameLayout that inflates the player layout and forwards almost every call to the one
 * VideoPlayerController made for it, which holds the item, the watch timers and the playback
 * state. Callers set listeners, title and detail flag, then call play. pause, resume, stopPlayback
 * and release pass straight through, and reset only rewinds progress.
 */
package com.lanterel.toutiao.business.video.view.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.lanterel.toutiao.R;
import com.lanterel.toutiao.common.domain.model.NewsEntity;

/**
 * The video player's view, shared by the lists and the fullscreen container. Its controls and
 * playback are run by a VideoPlayerController on the player layout.
 */
public class VideoPlayerView extends FrameLayout {

    public interface ShareListener {
        void onShare();
    }

    public interface FlowClickListener {
        void onFlowClick();
    }

    public interface PreparedListener {
        void onPrepared();
    }

    public interface CompletionListener {
        void onCompleted();
    }

    /**
     * Told when playback starts; no caller listens yet.
     */
    public interface OnPlayListener {
    }

    private final VideoPlayerController controller;
    private boolean detail;
    private OnPlayListener playListener;

    public VideoPlayerView(Context context) {
        super(context);
        // Inflating first puts the layout's children in place before the controller is given this
        // view.
        LayoutInflater.from(context).inflate(R.layout.video_player_view, this, true);
        controller = new VideoPlayerController(context, this);
    }

    /**
     * Plays the item's video_link from the start.
     */
    public void play(NewsEntity entity, String source, String requestTag, String entrance) {
        // The setters run before resetProgress and startPlayback, so the start uses this item's
        // data rather than the previous one's. This matters when one view is reused across list
        // items.
        controller.setNewsEntity(entity);
        controller.setSource(source);
        controller.setRequestTag(requestTag);
        controller.setEntrance(entrance);
        controller.resetProgress();
        controller.startPlayback();
    }

    /**
     * Whether playing time counts toward the watch reward (posts the red-packet countdown).
     */
    public void setIsRestart(boolean isRestart) {
        controller.setTimingEnabled(isRestart);
    }

    /**
     * Restarts the watch timers, which posts the seconds still to watch for the reward.
     */
    public void setStarted(boolean started) {
        controller.setStarted(started);
    }

    public boolean isPlaying() {
        return controller.isPlaying();
    }

    /**
     * Whether the player is on a video detail page rather than in a list.
     */
    public void setDetail(boolean detail) {
        // setDetail and setIsRestart drive the same timing switch, so whichever is called last
        // wins.
        this.detail = detail;
        // Watch time counts toward the reward on a detail page (its red-packet countdown).
        controller.setTimingEnabled(detail);
    }

    public void setLocalActivityContext(Context context) {
        controller.setContext(context);
    }

    public void setOnShareListener(ShareListener listener) {
        controller.setShareListener(listener);
    }

    public void setOnPreparedListener(PreparedListener listener) {
        controller.setPreparedListener(listener);
    }

    public void setOnPlayListener(OnPlayListener listener) {
        playListener = listener;
    }

    public void setVideoTitle(String title) {
        controller.setTitle(title);
    }

    public void pause() {
        controller.pause();
    }

    public void resume() {
        controller.resume();
    }

    public void handleConfigurationChange(Configuration configuration) {
        // The configuration argument is not read; the controller only updates its back button.
        controller.updateBackButton();
    }

    public void stopPlayback() {
        controller.stopPlayback();
    }

    public void release() {
        controller.release();
    }

    public void reset() {
        // Unlike stopPlayback, this only calls resetProgress.
        controller.resetProgress();
    }
}
