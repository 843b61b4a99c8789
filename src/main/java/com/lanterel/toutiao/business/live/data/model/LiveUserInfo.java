/*
 * A read-only live profile in which sex and age are held as strings, not numbers. It is
 * Serializable, with serialVersionUID fixed at 1.
 */
package com.lanterel.toutiao.business.live.data.model;

import java.io.Serializable;

/**
 * The user's live profile; ismodifyname is 1 once the user chose a nickname.
 */
public class LiveUserInfo implements Serializable {

    /**
     * Keeping this at 1 lets serialized copies stay readable as long as the fields do not change.
     */
    private static final long serialVersionUID = 1L;
    private String nickname;
    private String headpic;
    private String sex;
    private String age;
    private int ismodifyname;

    public String getNickname() {
        return nickname;
    }

    public String getHeadpic() {
        return headpic;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public int getIsmodifyname() {
        return ismodifyname;
    }
}
