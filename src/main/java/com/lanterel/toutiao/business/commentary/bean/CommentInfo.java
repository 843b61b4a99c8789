package com.lanterel.toutiao.business.commentary.bean;

import java.io.Serializable;

/**
 * One comment; rev is the number of its replies.
 */
public class CommentInfo implements Serializable {

    private String rowkey;
    private String content;
    private String username;
    private String userpic;
    private String cts;
    private int rev;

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
}
