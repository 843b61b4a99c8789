package com.lanterel.toutiao.business.hotnews.data.model;

import com.lanterel.toutiao.common.domain.model.Image;

import java.io.Serializable;
import java.util.List;

/**
 * A news item as the detail screens receive it.
 */
public class TopNewsInfo implements Serializable {

    private String url;
    private int preload;
    private int isvideo;
    private String topic;
    private List<Image> lbimg;
    private List<Image> miniimg;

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

    public String getTopic() {
        return topic;
    }

    public List<Image> getLbimg() {
        return lbimg;
    }

    public List<Image> getMiniimg() {
        return miniimg;
    }
}
