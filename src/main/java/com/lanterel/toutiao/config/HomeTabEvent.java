/*
 * A message for EventBus: an action name with up to two string values, plus named action
 * constants.
 */
package com.lanterel.toutiao.config;

/**
 * Events posted on EventBus to the home screen.
 */
public class HomeTabEvent {
    public static final String LOGOUT = "logout";
    public static final String HOME_CLICK = "home_click";
    /**
     * HOME_TAB is the same string as HOME_CLICK, so a subscriber cannot tell these two apart.
     */
    public static final String HOME_TAB = HOME_CLICK;

    /** What happened (e.g. "videoTime", "profits", "pauseState", "shareCallBack"). */
    public String action;
    public String value;
    public String extra;

    public HomeTabEvent(String action, String value) {
        // Events made with two arguments carry a null extra.
        this(action, value, null);
    }

    public HomeTabEvent(String action, String value, String extra) {
        this.action = action;
        this.value = value;
        this.extra = extra;
    }
}
