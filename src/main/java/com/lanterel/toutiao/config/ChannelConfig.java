/*
 * Holds mutable build settings that other code reads: version name, distribution channel, time of
 * the last move to the background, the reward requests' version and type, the live room path and
 * the share channel order. APP_VERSION_NAME copies version once when the class loads, so a later
 * change to version does not reach it. channel stays empty until init runs.
 */
package com.lanterel.toutiao.config;

import com.lanterel.toutiao.utils.DataParamUtils;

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
    /**
     * The version name and the app type that the reward requests send.
     */
    public static String APP_VERSION_NAME = version;
    public static String SUB_APP_TYPE_ID = "1";
    /**
     * The live room list (a path on ApiConstants.BASE_URL).
     */
    public static final String LIVE_ROOM_URL = "/apiGateway/live/rooms";
    /**
     * The share channels, in the order of the share sheet's tabs; each gets its own invite link.
     */
    public static String[] channels = {"weixin", "pyq", "qq", "qzone", "weibo"};

    /**
     * Reads the build's channel from the installed app.
     */
    public static void init() {
        channel = DataParamUtils.getChannel();
    }
}
