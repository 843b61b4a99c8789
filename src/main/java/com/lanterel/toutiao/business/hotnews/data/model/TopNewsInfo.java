package com.lanterel.toutiao.business.hotnews.data.model;

import java.io.Serializable;

/**
 * A news item as the detail screens receive it.
 */
public class TopNewsInfo implements Serializable {

    private String url;
    private int preload;
    private int isvideo;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setPreload(int preload) {
        this.preload = preload;
    }

    public int getIsvideo() {
        return isvideo;
    }
}
