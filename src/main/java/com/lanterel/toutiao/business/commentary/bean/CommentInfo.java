/*
 * One comment as received from the server, serializable so it can travel in an Intent extra. A
 * reply is itself a CommentInfo, so reviews nests the same type.
 */
package com.lanterel.toutiao.business.commentary.bean;

import com.lanterel.toutiao.common.domain.model.Pageret;

import java.io.Serializable;
import java.util.List;

/**
 * One comment; rev is the number of its replies, reviews the replies shown with it, ding its
 * praises and pageret the article it was written on.
 */
public class CommentInfo implements Serializable {

    /**
     * Identifies the comment: replies are posted against it and praise is remembered by it.
     */
    private String rowkey;
    private String content;
    private String username;
    private String userpic;
    private String cts;
    /**
     * Can exceed the size of reviews; CommentSecondView shows a link to all replies when it does.
     */
    private int rev;
    private List<CommentInfo> reviews;
    /**
     * Pageret must itself be Serializable, or writing a comment that carries one fails with
     * NotSerializableException.
     */
    private Pageret pageret;
    private boolean toped;
    private int ding;
    private String quality;
    private String news_type;

    public int getRev() {
        return rev;
    }

    public void setRev(int rev) {
        this.rev = rev;
    }

    public String getRowkey() {
        return rowkey;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUsername() {
        return username;
    }

    public String getUserpic() {
        return userpic;
    }

    public String getCts() {
        return cts;
    }

    public List<CommentInfo> getReviews() {
        return reviews;
    }

    public void setReviews(List<CommentInfo> reviews) {
        this.reviews = reviews;
    }

    public Pageret getPageret() {
        return pageret;
    }

    public boolean isToped() {
        return toped;
    }

    public void setToped(boolean toped) {
        this.toped = toped;
    }

    public int getDing() {
        return ding;
    }

    public void setDing(int ding) {
        this.ding = ding;
    }

    public String getQuality() {
        return quality;
    }

    public String getNews_type() {
        return news_type;
    }
}
