package com.lanterel.common.utils.time;

import java.util.Locale;

/**
 * Player times as text.
 */
public class TimeFormatter {

    /**
     * "mm:ss", or "h:mm:ss" from one hour on; negative times read as 0.
     */
    public static String format(int millis) {
        int seconds = Math.max(0, millis) / 1000;
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        seconds = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
