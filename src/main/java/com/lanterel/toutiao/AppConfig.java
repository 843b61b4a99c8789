/*
 * Process-wide flags and values held as plain static fields that any screen reads and writes
 * directly. Nothing synchronizes them, and every one of them resets when the process restarts.
 */
package com.lanterel.toutiao;

import android.content.Context;

/**
 * App-wide state that the screens share.
 */
public class AppConfig {

    /**
     * Night mode; set from the stored "mode" when the home screen starts and resumes.
     */
    public static boolean isNight;
    public static boolean mainShowing;
    public static boolean newsTabSelected;
    /** A manual update check is running. */
    public static boolean isCheckingUpdate;
    /** The share sheet was opened from the "share income" page. */
    public static boolean fromShareIncome;
    /** The settings screen deleted the web view's cache databases. */
    public static boolean webViewCacheCleared;
    /** Wake-up pushes are ignored. */
    public static boolean skipWakeUp;
    private static boolean inBackground;
    /** The app was brought up by another app (WeChat's answer screen). */
    private static boolean fromThirdParty;

    public static void setFromThirdParty(boolean value) {
        fromThirdParty = value;
    }

    public static void setInBackground(boolean background) {
        inBackground = background;
    }

    public static Context getContext() {
        // Throws NullPointerException if called before AppInstance.onCreate has set the instance.
        return AppInstance.getInstance().getContext();
    }

    /**
     * The user id that list requests carry; empty until the server gives one.
     */
    public static String uid = "";

    /** The install channel id that the live contact report carries. */
    public static String channelId = "";

    /**
     * The place of the next feed ad in a list, for its statistics.
     */
    public static int adPosition;

    /**
     * The current location, when known.
     */
    public static String province;
    public static String city;
}
