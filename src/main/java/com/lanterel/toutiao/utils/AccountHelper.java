package com.lanterel.toutiao.utils;

/**
 * Where the user is in the app.
 */
public class AccountHelper {
    public static int tabPosition;
    private static boolean backstageRunning;

    public static boolean isBackstageRunning() {
        return backstageRunning;
    }
}
