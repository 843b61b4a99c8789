/*
 * Compares the current time with ChannelConfig.lastStopTime and broadcasts through
 * NotifyMsgBroadcaster once the gap passes STALE_MS; the activity argument is not read.
 */
package com.lanterel.toutiao.business.newsstream.manager;

import android.app.Activity;

import com.lanterel.toutiao.config.ChannelConfig;
import com.lanterel.toutiao.utils.push.NotifyMsgBroadcaster;

/**
 * On the home screen's resume: after half an hour in the background the news feed is stale and
 * asks for a refresh (code 18).
 */
public class NewsRefreshChecker {

    private static final long STALE_MS = 30 * 60 * 1000;

    public void check(Activity activity) {
        // A lastStopTime of 0 or less means no stop was recorded, so nothing fires. A stop at t
        // checked at t + 1,800,001 ms fires; exactly t + 1,800,000 does not.
        if (ChannelConfig.lastStopTime > 0
                && System.currentTimeMillis() - ChannelConfig.lastStopTime > STALE_MS) {
            NotifyMsgBroadcaster.getInstance().notifyCode(18);
        }
    }
}
