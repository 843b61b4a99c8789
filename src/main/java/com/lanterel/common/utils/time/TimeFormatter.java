/*
 * Formats a duration in milliseconds as clock text for players, and an epoch time as a relative
 * label measured against the device clock.
 */
package com.lanterel.common.utils.time;

import java.util.Locale;

/**
 * Player times and comment times as text.
 */
public class TimeFormatter {

    /**
     * "mm:ss", or "h:mm:ss" from one hour on; negative times read as 0.
     */
    public static String format(int millis) {
        // Example: 3725000 ms is 3725 s, which is 1 h 2 min 5 s, giving "1:02:05"; 65000 ms gives
        // "01:05".
        int seconds = Math.max(0, millis) / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * How long ago a time (milliseconds since 1970, as text) was: "刚刚", "N分钟前", "N小时前",
     * "N天前"; text that is no number is shown as it is.
     */
    public static String formatTime(String millis) {
        long time;
        try {
            time = Long.parseLong(millis);
        } catch (NumberFormatException e) {
            // Long.parseLong also throws this for null, so null comes back as null.
            return millis;
        }
        // A future time clamps to 0 and reads "刚刚". Units are rounded down: 90 minutes gives
        // "1小时前" and 1500 minutes gives "1天前".
        long minutes = Math.max(0, System.currentTimeMillis() - time) / 60000;
        if (minutes < 1) {
            return "刚刚";
        } else if (minutes < 60) {
            return minutes + "分钟前";
        } else if (minutes < 24 * 60) {
            return minutes / 60 + "小时前";
        }
        return minutes / (24 * 60) + "天前";
    }
}
