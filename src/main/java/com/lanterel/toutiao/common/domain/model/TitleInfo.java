/*
 * Holds a channel's display name and its type string as a serializable pair with getters and
 * setters. RequestApi.getVideoChannel returns a list of these.
 */
package com.lanterel.toutiao.common.domain.model;

import java.io.Serializable;

/**
 * One channel (tab) of a list: its name and the type that requests and caches go by.
 */
public class TitleInfo implements Serializable {

    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
