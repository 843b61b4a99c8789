package com.lanterel.toutiao.common.domain.model;

import java.io.Serializable;

/**
 * A "wake up a friend" push.
 */
public class WakeUpPushInfo implements Serializable {

    private String pushaccid;
    private String pushts;
    private String url;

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
