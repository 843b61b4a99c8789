/*
 * A process-wide singleton that adds up read time per url: beginRead starts a clock, endRead adds
 * the elapsed span to readMillis, and reportRead logs the total. Every method is synchronized, so
 * calls from different threads see one consistent state.
 */
package com.lanterel.toutiao.business.newsdetail.stats.read.tracker;

import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

/**
 * How long a detail page is read: a read begins when the page shows and ends when it hides;
 * reportRead logs the time read so far.
 */
public class NewsDetailTracker {

    private static NewsDetailTracker instance;
    private String url;
    private String type;
    private long beganAt;
    private long readMillis;

    public static synchronized NewsDetailTracker getInstance() {
        if (instance == null) {
            instance = new NewsDetailTracker();
        }
        return instance;
    }

    public synchronized void beginRead(String url, String type, String extra) {
        // Returning to the same url keeps the earlier total, while a new url starts again from 0.
        if (!TextUtils.equals(url, this.url)) {
            readMillis = 0;
        }
        this.url = url;
        this.type = type;
        // elapsedRealtime keeps counting through sleep and is not affected by changes to the wall
        // clock.
        beganAt = SystemClock.elapsedRealtime();
    }

    public synchronized void endRead() {
        // A beganAt of 0 means no read is open, so an endRead without a beginRead, or a second
        // endRead, adds nothing. For example, a begin at 1000 ms and an end at 4000 ms add 3000.
        if (beganAt > 0) {
            readMillis += SystemClock.elapsedRealtime() - beganAt;
            beganAt = 0;
        }
    }

    public synchronized void reportRead(String from) {
        // An open read is counted up to now without being closed; for example, 3000 ms stored plus
        // 500 ms open logs 3500ms.
        long millis = readMillis + (beganAt > 0 ? SystemClock.elapsedRealtime() - beganAt : 0);
        Log.d("NewsDetailTracker", from + " " + type + " " + url + " " + millis + "ms");
    }
}
