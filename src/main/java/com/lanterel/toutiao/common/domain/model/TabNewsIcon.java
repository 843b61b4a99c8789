/*
 * Holds the news tab icon's status code and two animation flags, all read-only here. They stay 0
 * and false unless written from outside this class.
 */
package com.lanterel.toutiao.common.domain.model;

/**
 * The state of the news tab's icon (code 149): 0 plain, 1 refresh hint, with or without
 * animations.
 */
public class TabNewsIcon {

    private int statusCode;
    private boolean changsIconAnim;
    private boolean refreshAnim;

    public int getStatusCode() {
        return statusCode;
    }

    public boolean isChangsIconAnim() {
        return changsIconAnim;
    }

    public boolean isRefreshAnim() {
        return refreshAnim;
    }
}
