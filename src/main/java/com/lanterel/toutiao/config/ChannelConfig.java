package com.lanterel.toutiao.config;

/**
 * The build's channel settings.
 */
public class ChannelConfig {
    /**
     * The app's version name, as the manifest gives it.
     */
    public static String version = "1.0";
    /**
     * When the home screen last went to the background.
     */
    public static long lastStopTime;
    /**
     * The build's distribution channel ("DFTT" uses the channel's own title font).
     */
    public static String channel = "";
}
