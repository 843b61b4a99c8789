/*
 * A plain holder for a link type and its short link.
 */
package com.lanterel.toutiao.common.bean;

/**
 * The link to share: type 0 none, 1 the server's invite link, 2 a Sina short link.
 */
public class InviteLinkType {

    private int type;
    /**
     * Starts as an empty string, so the no-argument constructor gives type 0 with a non-null,
     * empty link.
     */
    private String shortUrl = "";

    public InviteLinkType() {
    }

    public InviteLinkType(int type, String shortUrl) {
        this.type = type;
        this.shortUrl = shortUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getShortUrl() {
        return shortUrl;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }
}
