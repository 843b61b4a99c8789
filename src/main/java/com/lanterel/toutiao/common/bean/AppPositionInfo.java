/*
 * A serializable record of province, city and a long time, with plain getters and setters.
 */
package com.lanterel.toutiao.common.bean;

import java.io.Serializable;

/**
 * A place the app was used in, and when.
 */
public class AppPositionInfo implements Serializable {

    private String province;
    private String city;
    /**
     * Its unit is not fixed here; the writer and the readers must agree on it.
     */
    private long time;

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
