/*
 * Process-wide singleton that forwards each player event, as nine strings, unchanged to one
 * VideoOperationLogModel built on the application context.
 */
package com.lanterel.toutiao.business.video.info;

import android.content.Context;

import com.lanterel.toutiao.business.video.data.model.VideoOperationLogModel;

/**
 * Sends the player's events (play, pause, playend) to the video operation log.
 */
public class VideoEventReporter {

    private static VideoEventReporter instance;
    private final VideoOperationLogModel model;

    private VideoEventReporter(Context context) {
        // Application context, because the singleton outlives any Activity passed to getInstance.
        model = new VideoOperationLogModel(context.getApplicationContext());
    }

    public static synchronized VideoEventReporter getInstance(Context context) {
        if (instance == null) {
            instance = new VideoEventReporter(context);
        }
        return instance;
    }

    public void report(String newsType, String videoType, String index, String url, String duration,
                       String playingTime, String currentTime, String action, String playPos) {
        // Arguments pass through in the same order, with no checks or conversion here.
        model.postVideoOperationLogToServer(newsType, videoType, index, url, duration, playingTime, currentTime,
                action, playPos);
    }
}
