/*
 * Thin wrappers over android.util.Log. The one-argument forms use the shared tag so all of the
 * app's messages can be filtered together; the two-argument forms take the caller's tag.
 */
package com.lanterel.common.utils.log;

import android.util.Log;

/**
 * The app's log, on android.util.Log under one tag unless a caller names its own.
 */
public class Logger {

    private static final String TAG = "toutiao";

    public static void log(String msg) {
        Log.i(TAG, msg);
    }

    public static void debug(String msg) {
        Log.d(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
