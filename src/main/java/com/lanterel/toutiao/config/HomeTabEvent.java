package com.lanterel.toutiao.config;

/**
 * Events posted on EventBus to the home screen.
 */
public class HomeTabEvent {
    public static final String LOGOUT = "logout";
    public static final String HOME_CLICK = "home_click";
    public static final String HOME_TAB = HOME_CLICK;
}
