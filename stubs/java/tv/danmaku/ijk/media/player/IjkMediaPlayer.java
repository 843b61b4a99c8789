// Stand-in for ijkplayer's IjkMediaPlayer (native decoder, not served): takes a URL, reports prepared, a finished seek and, after a nominal length, completion; decodes and shows nothing.
package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class IjkMediaPlayer implements IMediaPlayer {

    /** The length the stand-in reports for every source, in ms. */
    public static final int NOMINAL_DURATION = 30000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPrepared;
    private OnCompletionListener onCompletion;
    private OnSeekCompleteListener onSeekComplete;
    private String source;
    private boolean prepared;
    private boolean playing;
    private long position;
    private long startedAt;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            playing = false;
            position = NOMINAL_DURATION;
            if (onCompletion != null) {
                onCompletion.onCompletion(IjkMediaPlayer.this);
            }
        }
    };

    /**
     * The path is only stored; unlike ijkplayer, nothing is opened or checked, and no IOException
     * is declared.
     */
    public void setDataSource(String path) {
        source = path;
    }

    public void prepareAsync() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (source == null) {
                    return;
                }
                prepared = true;
                if (onPrepared != null) {
                    onPrepared.onPrepared(IjkMediaPlayer.this);
                }
            }
        });
    }

    public void start() {
        if (!prepared || playing) {
            return;
        }
        playing = true;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(complete, NOMINAL_DURATION - position);
    }

    public void pause() {
        if (playing) {
            position = getCurrentPosition();
            playing = false;
            handler.removeCallbacks(complete);
        }
    }

    public void seekTo(long msec) {
        boolean wasPlaying = playing;
        pause();
        position = Math.max(0, Math.min(msec, NOMINAL_DURATION));
        if (wasPlaying) {
            start();
        }
        // The seek-complete callback runs inside seekTo, before it returns; ijkplayer reports it
        // later from its event loop.
        if (onSeekComplete != null) {
            onSeekComplete.onSeekComplete(this);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public long getDuration() {
        return prepared ? NOMINAL_DURATION : 0;
    }

    public long getCurrentPosition() {
        if (!playing) {
            return position;
        }
        return Math.min(NOMINAL_DURATION, position + SystemClock.uptimeMillis() - startedAt);
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        source = null;
        prepared = false;
        playing = false;
        position = 0;
    }

    public void release() {
        reset();
        onPrepared = null;
        onCompletion = null;
        onSeekComplete = null;
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletion = listener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        onSeekComplete = listener;
    }
}
