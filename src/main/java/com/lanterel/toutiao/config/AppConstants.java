package com.lanterel.toutiao.config;

/**
 * The app's fixed identity as the list requests send it.
 */
public class AppConstants {

    /** The version number the list requests carry. */
    public static String vernum = "1.0.0";

    /** The app's id at its API. */
    public static String apiId = "toutiao";

    /** The app's id as the reward requests send it. */
    public static String SUB_APP_ID = "toutiao";

    /** The product's serial name in the invite links. */
    public static String sn = "toutiao";
}
