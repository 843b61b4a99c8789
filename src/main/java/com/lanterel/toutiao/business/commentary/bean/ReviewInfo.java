/*
 * One answer from the comments API: either a page of comments with the cursor for the next page,
 * or the single comment just posted.
 */
package com.lanterel.toutiao.business.commentary.bean;

import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import java.io.Serializable;
import java.util.List;

/**
 * One page of comments on a news item, or a comment just posted.
 */
public class ReviewInfo implements Serializable {

    /**
     * Cursor for the next page; CommentaryManager stores it and sends it with the following
     * request.
     */
    private String endkey;
    private int isban;
    private int totalrev;
    /**
     * May be null; CommentListAdapter then adds nothing.
     */
    private List<CommentInfo> data;
    private CommentInfo comment;
    /**
     * CommentaryManager sets this after a post, so isCurrentNews can match the comment to its news
     * item.
     */
    private TopNewsInfo topNewsInfo;

    public String getEndkey() {
        return endkey;
    }

    public void setEndkey(String endkey) {
        this.endkey = endkey;
    }

    public int getIsban() {
        return isban;
    }

    public void setIsban(int isban) {
        this.isban = isban;
    }

    public int getTotalrev() {
        return totalrev;
    }

    public void setTotalrev(int totalrev) {
        this.totalrev = totalrev;
    }

    public List<CommentInfo> getData() {
        return data;
    }

    public void setData(List<CommentInfo> data) {
        this.data = data;
    }

    public CommentInfo getComment() {
        return comment;
    }

    public void setComment(CommentInfo comment) {
        this.comment = comment;
    }

    public TopNewsInfo getTopNewsInfo() {
        return topNewsInfo;
    }

    public void setTopNewsInfo(TopNewsInfo topNewsInfo) {
        this.topNewsInfo = topNewsInfo;
    }
}
