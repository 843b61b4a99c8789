/*
 * Tells debug builds apart by the channel name alone.
 */
package com.lanterel.toutiao.config;

public class DebugUtils {

    /**
     * Builds for the "debug" channel log and inspect their network calls.
     */
    public static boolean isDebug(String channel) {
        // Calling equals on the literal makes a null channel return false instead of throwing.
        return "debug".equals(channel);
    }
}
