/*
 * Gathers the details of where ads go in a list through three setters. Each setter overwrites only
 * its own fields, so they can be called in any order.
 */
package com.lanterel.toutiao.business.ad.request;

/**
 * Where ads are inserted into a list, for their statistics.
 */
public class AdStatRequest {

    private String url;
    private String newsType;
    private String rawUrl;
    private String pageUrl;
    private String type;
    private String subType;
    /**
     * pageNum is a primitive, so it reads 0 until setParams runs, while the string fields stay
     * null.
     */
    private int pageNum;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNewsInfo(String newsType, String rawUrl) {
        this.newsType = newsType;
        this.rawUrl = rawUrl;
    }

    public void setParams(String pageUrl, String type, String subType, int pageNum) {
        this.pageUrl = pageUrl;
        this.type = type;
        this.subType = subType;
        this.pageNum = pageNum;
    }
}
