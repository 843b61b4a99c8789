/*
 * Collects a request's address and its page parameters through setters. setParams replaces all
 * four page fields together, so no earlier value survives it.
 */
package com.lanterel.toutiao.business.ad.request;

/**
 * A request for the ads of one page.
 */
public class AdRequest {

    private String url;
    private String pageTag;
    private String type;
    private String pageUrl;
    private String page;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setParams(String pageTag, String type, String pageUrl, String page) {
        this.pageTag = pageTag;
        this.type = type;
        this.pageUrl = pageUrl;
        this.page = page;
    }
}
