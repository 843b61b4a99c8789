package com.lanterel.toutiao.business.commentary.bean;

import java.io.Serializable;

/**
 * One comment.
 */
public class CommentInfo implements Serializable {

    private String rev;

    public String getRev() {
        return rev;
    }

    public void setRev(String rev) {
        this.rev = rev;
    }
}
