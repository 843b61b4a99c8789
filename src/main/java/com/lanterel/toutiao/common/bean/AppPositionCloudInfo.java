/*
 * Two string fields, num and time, with getters and setters; both stay as received, so callers
 * parse them before using them as numbers.
 */
package com.lanterel.toutiao.common.bean;

import java.io.Serializable;

/**
 * The server's setting for the location history: how many places to keep and for how many hours.
 */
public class AppPositionCloudInfo implements Serializable {

    private String num;
    private String time;

    public String getNum() {
        return num;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
