/*
 * Serializable holder of one media account's id, read and written through a plain getter and
 * setter.
 */
package com.lanterel.toutiao.business.eastmark.data.model;

import java.io.Serializable;

/**
 * A media account (east account).
 */
public class EastMarkCentreInfoData implements Serializable {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
