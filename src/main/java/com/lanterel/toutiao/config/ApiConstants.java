package com.lanterel.toutiao.config;

/**
 * The app's server addresses.
 */
public class ApiConstants {

    /**
     * The one base URL of the app's API; every service and URL constant is built on it.
     */
    public static String BASE_URL = "http://127.0.0.1:8360";
}
