/*
 * All callers share one timestamp, so a tap anywhere blocks taps everywhere for 500 ms.
 */
package com.lanterel.toutiao.utils;

/**
 * Lets through one tap per half second.
 */
public class ClickUtils {

    private static long lastClick;

    public static boolean isValidClick() {
        long now = System.currentTimeMillis();
        // lastClick starts at 0, so the first tap always passes.
        if (now - lastClick < 500) {
            return false;
        }
        lastClick = now;
        return true;
    }

    public static boolean isClickAllowed() {
        return isValidClick();
    }
}
