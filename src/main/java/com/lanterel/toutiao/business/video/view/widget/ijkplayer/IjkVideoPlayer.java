/*
 * Wraps one IjkMediaPlayer and tracks two states: currentState, what the player is in now, and
 * targetState, what the caller last asked for. setVideoURI releases any old player and starts an
 * async prepare. start and pause act at once only in a playback state; otherwise they just record
 * the target, which onPrepared honours. Seeks, duration and position are ignored or defaulted
 * outside a playback state.
 */
package com.lanterel.toutiao.business.video.view.widget.ijkplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.FrameLayout;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * The video surface of the player: one ijkplayer media player with VideoView-style states
 * (-1 error, 0 idle, 1 preparing, 2 prepared, 3 playing, 4 paused, 5 completed). A start
 * before the source is prepared plays as soon as it is.
 */
public class IjkVideoPlayer extends FrameLayout {

    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_COMPLETED = 5;

    private IjkMediaPlayer player;
    /**
     * Changed only by this class's own calls and player callbacks.
     */
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    /**
     * The prepared and completion listeners are read from these fields when their callbacks fire,
     * so they can be set at any time. The seek listener is copied into the player inside
     * setVideoURI, so it must be set before that call.
     */
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;

    public IjkVideoPlayer(Context context) {
        super(context);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnSeekCompleteListener(IMediaPlayer.OnSeekCompleteListener listener) {
        onSeekCompleteListener = listener;
    }

    public void setVideoURI(Uri uri) {
        // Releasing the old player keeps at most one alive and returns both states to idle, so a
        // start() made before this call is forgotten; call start after setting the source.
        reset();
        player = new IjkMediaPlayer();
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                currentState = STATE_PREPARED;
                // Playing before the listener hears of it: the controller starts its watch timers
                // there, and they count only while playing.
                if (targetState == STATE_PLAYING) {
                    start();
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                currentState = STATE_COMPLETED;
                targetState = STATE_COMPLETED;
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        player.setOnSeekCompleteListener(onSeekCompleteListener);
        player.setDataSource(uri.toString());
        player.prepareAsync();
        currentState = STATE_PREPARING;
    }

    /**
     * True in PREPARED, PLAYING, PAUSED and COMPLETED; false with no player, or in IDLE, PREPARING
     * or ERROR.
     */
    private boolean isInPlaybackState() {
        return player != null && currentState != STATE_ERROR && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    /**
     * Example: start() while PREPARING skips player.start but sets targetState to PLAYING.
     * onPrepared then sees that target and calls start() again, which now plays.
     */
    public void start() {
        if (isInPlaybackState()) {
            player.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    public void pause() {
        // Only a player that is actually playing gets paused, so pausing while paused or completed
        // leaves currentState unchanged. targetState still becomes PAUSED, which stops onPrepared
        // from starting a source paused before it was ready.
        if (isInPlaybackState() && player.isPlaying()) {
            player.pause();
            currentState = STATE_PAUSED;
        }
        targetState = STATE_PAUSED;
    }

    public void seekTo(int msec) {
        // Outside a playback state the seek is dropped, not deferred.
        if (isInPlaybackState()) {
            player.seekTo(msec);
        }
    }

    public void reset() {
        if (player != null) {
            player.release();
            player = null;
        }
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && player.isPlaying();
    }

    public int getDuration() {
        // -1 means no duration is known yet, for example while preparing.
        return isInPlaybackState() ? (int) player.getDuration() : -1;
    }

    public int getCurrentPosition() {
        // Reports 0 until the source is prepared; the player's long milliseconds are cast to int.
        return isInPlaybackState() ? (int) player.getCurrentPosition() : 0;
    }

    /**
     * The source is read whole by the media player, so it is all buffered once prepared.
     */
    public int getBufferPercentage() {
        return isInPlaybackState() ? 100 : 0;
    }

    /**
     * The current frame; null, since the media player renders no picture here.
     */
    public Bitmap getBitmap() {
        return null;
    }

    public int getCurrentStatue() {
        return currentState;
    }
}
