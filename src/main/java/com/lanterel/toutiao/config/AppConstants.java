package com.lanterel.toutiao.config;

/**
 * The app's fixed identity as the list requests send it.
 */
public class AppConstants {

    /** The version number the list requests carry. */
    public static String vernum = "1.0.0";

    /** The app's id at its API. */
    public static String apiId = "toutiao";
}
