/*
 * Serializable pair of a topic id and a type string, so it can be put into an Intent extra; both
 * fields have plain getters and setters.
 */
package com.lanterel.toutiao.business.newstopic.bean;

import java.io.Serializable;

/**
 * Which news a comment box writes to.
 */
public class NewsCommentHolderInfo implements Serializable {

    private String topicID;
    private String type;

    public String getTopicID() {
        return topicID;
    }

    public void setTopicID(String topicID) {
        this.topicID = topicID;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
