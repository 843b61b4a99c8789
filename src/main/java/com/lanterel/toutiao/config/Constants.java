/*
 * Compile-time constants, so each class that reads them gets the values inlined when it is
 * compiled.
 */
package com.lanterel.toutiao.config;

/**
 * The app's WeChat open-platform registration: its app id and secret (sign-in and pay).
 */
public class Constants {

    public static final String WX_APP_ID = "wx5a1c7e3d9b2f4a60";
    public static final String WX_APP_SECRET = "3e2b795cde71519347a2a2e1a28e4b92";
}
