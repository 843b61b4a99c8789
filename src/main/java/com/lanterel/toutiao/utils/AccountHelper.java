/*
 * Static app-wide state: the current tab index and a readiness check that looks for a live screen
 * in ActivityStack.
 */
package com.lanterel.toutiao.utils;

/**
 * Where the user is in the app.
 */
public class AccountHelper {
    public static int tabPosition;
    private static boolean backstageRunning;

    /**
     * Whether a screen of the app is up, so a push can open its page directly.
     */
    public static boolean isReady() {
        // True while any tracked activity is neither finishing nor destroyed.
        return ActivityStack.getInstance().getTopActivity() != null;
    }

    public static boolean isBackstageRunning() {
        return backstageRunning;
    }
}
