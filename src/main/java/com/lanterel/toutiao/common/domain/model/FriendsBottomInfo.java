/*
 * A plain bean naming whom a wake-up invite goes to: account, phone, picture, nickname, bonus and
 * the list it came from, all kept as strings.
 */
package com.lanterel.toutiao.common.domain.model;

/**
 * Whom a wake-up invite goes to (apprentice = their account), with hxflag "0" from the friends
 * list, "1" from the disciples list.
 */
public class FriendsBottomInfo {

    private String apprentice;
    private String mobile;
    private String imageurl;
    private String nick;
    private String bonus;
    /**
     * A string, not a boolean: compare it with "0" or "1"; any other value, including null,
     * matches neither list.
     */
    private String hxflag;

    public String getApprentice() {
        return apprentice;
    }

    public void setApprentice(String apprentice) {
        this.apprentice = apprentice;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getBonus() {
        return bonus;
    }

    public void setBonus(String bonus) {
        this.bonus = bonus;
    }

    public String getHxflag() {
        return hxflag;
    }

    public void setHxflag(String hxflag) {
        this.hxflag = hxflag;
    }
}
