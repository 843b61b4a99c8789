/*
 * Mutable holder for the content of a share: title, second title, text and page address. All four
 * are null until set, and ShareHelper reads them when it builds its intent.
 */
package com.lanterel.toutiao.business.share.data.model;

/**
 * What to share: a page address with its title, a second title and a text.
 */
public class ShareParams {
    private String title;
    private String subTitle;
    private String text;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
