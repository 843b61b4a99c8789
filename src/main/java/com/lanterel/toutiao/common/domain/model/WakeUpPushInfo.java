/*
 * Holds a wake-up push as six strings, set once in the constructor and read through getters with
 * no setters, so an instance does not change after it is built.
 */
package com.lanterel.toutiao.common.domain.model;

import java.io.Serializable;

/**
 * A "wake up a friend" push.
 */
public class WakeUpPushInfo implements Serializable {

    private String title;
    /**
     * pushaccid, pushts and url share names with the parameters of
     * WakeUpFriendsModel.uploadMyWaken.
     */
    private String pushaccid;
    private String pushts;
    private String url;
    /** "1": open url as a news page. */
    private String flag;
    /** "1": a "wake up a friend" push. */
    private String ishuanxing;

    /**
     * Mind the parameter order: ishuanxing comes third, before pushts, url and flag, which differs
     * from the field order. Since every parameter is a String, swapped arguments still compile.
     */
    public WakeUpPushInfo(String title, String pushaccid, String ishuanxing, String pushts, String url, String flag) {
        this.title = title;
        this.pushaccid = pushaccid;
        this.ishuanxing = ishuanxing;
        this.pushts = pushts;
        this.url = url;
        this.flag = flag;
    }


    public String getFlag() {
        return flag;
    }

    public String getIshuanxing() {
        return ishuanxing;
    }

    public String getPushaccid() {
        return pushaccid;
    }

    public String getPushts() {
        return pushts;
    }

    public String getUrl() {
        return url;
    }
}
