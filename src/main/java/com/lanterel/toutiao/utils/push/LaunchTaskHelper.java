/*
 * Kept as one instance made on first request under a lock; the context passed in is not read.
 */
package com.lanterel.toutiao.utils.push;

import android.content.Context;

/**
 * Work run once the home screen is up.
 */
public class LaunchTaskHelper {

    private static LaunchTaskHelper instance;

    public static synchronized LaunchTaskHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LaunchTaskHelper();
        }
        return instance;
    }

    public void start() {
    }
}
