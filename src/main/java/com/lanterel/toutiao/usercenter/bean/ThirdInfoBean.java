/*
 * Mutable holder for a third-party user profile: setters fill the token, open id, nickname, avatar
 * URL, sex code and location, and getters read them back. Nothing here checks values, so setSex
 * stores any int and every String may be null.
 */
package com.lanterel.toutiao.usercenter.bean;

/**
 * A user as a third-party platform (QQ, WeChat, Weibo) describes them after an authorization.
 */
public class ThirdInfoBean {

    /**
     * Write-only from outside: setAccessToken stores it, but no method returns it.
     */
    private String accessToken;
    private String openId;
    private String nickname;
    private String headimgurl;
    /** 1 male, 2 female, 0 unknown. */
    private int sex;
    private String country;
    private String province;
    private String city;

    public String getOpenId() {
        return openId;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public int getSex() {
        return sex;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }

    /**
     * Values outside 0, 1 and 2 are kept as given; getSex returns them unchanged.
     */
    public void setSex(int sex) {
        this.sex = sex;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
