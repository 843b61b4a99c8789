/*
 * A plain bean for one friends-list row: its kind, plus a friend's picture, nickname and phone
 * number, read and written through accessors.
 */
package com.lanterel.toutiao.common.domain.model;

/**
 * A row of the friends list: a friend, or a loading (0), empty (2) or error (3) row; 1 is a friend.
 */
public class Friend {

    /**
     * An int field reads 0 until it is set, so a Friend whose type was never set counts as a
     * loading row.
     */
    private int local_item_type;
    private String headPic;
    private String nickname;
    private String phonenumber;

    public int getLocal_item_type() {
        return local_item_type;
    }

    public void setLocal_item_type(int local_item_type) {
        this.local_item_type = local_item_type;
    }

    public String getHeadPic() {
        return headPic;
    }

    public void setHeadPic(String headPic) {
        this.headPic = headPic;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhonenumber() {
        return phonenumber;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }
}
