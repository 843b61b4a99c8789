/*
 * Keeps the QQ app id and the Weibo key and redirect page as mutable static fields.
 */
package com.lanterel.toutiao.config;

/**
 * The app's QQ and Weibo open-platform registrations.
 */
public class ThirdPlatformConfig {

    public static String qqAppId = "1106291854";
    /**
     * sinaAppKey and sinaRedirectUrl stay null until init runs, while qqAppId is set when the
     * class loads.
     */
    public static String sinaAppKey;
    public static String sinaRedirectUrl;

    /** Sets the Weibo key and its redirect page before a Weibo login. */
    public static void init() {
        sinaAppKey = "2045436852";
        sinaRedirectUrl = "https://api.weibo.com/oauth2/default.html";
    }
}
