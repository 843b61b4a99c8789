/*
 * Pairs a TopNewsInfo with a type string and the subtitle, content and image URL that a share of
 * the ad page shows. info and type have getters only, so they stay null unless written from
 * outside this class. The share content can be set but has no getter here, while the subtitle and
 * image URL have both.
 */
package com.lanterel.toutiao.common.domain.model;

import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;

/**
 * An ad page that can be shared: the news item it came with and what the share shows.
 */
public class ShareAdInfo {
    /**
     * Null until written from outside. No setter or constructor in this class assigns it.
     */
    private TopNewsInfo info;
    private String type;
    private String mShareSubTitle;
    private String mShareContent;
    private String mShareImageUrl;

    public TopNewsInfo getInfo() {
        return info;
    }

    public String getType() {
        return type;
    }

    public String getmShareSubTitle() {
        return mShareSubTitle;
    }

    public void setmShareSubTitle(String mShareSubTitle) {
        this.mShareSubTitle = mShareSubTitle;
    }

    public void setmShareContent(String mShareContent) {
        this.mShareContent = mShareContent;
    }

    public String getmShareImageUrl() {
        return mShareImageUrl;
    }

    public void setmShareImageUrl(String mShareImageUrl) {
        this.mShareImageUrl = mShareImageUrl;
    }
}
