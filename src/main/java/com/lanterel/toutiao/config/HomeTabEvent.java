package com.lanterel.toutiao.config;

/**
 * Events posted on EventBus to the home screen.
 */
public class HomeTabEvent {
    public static final String LOGOUT = "logout";
}
