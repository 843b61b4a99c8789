/*
 * Plain holder for the WeChat profile fields, with getters only, so a parser fills them by
 * reflection and callers only read them.
 */
package com.lanterel.toutiao.business.thirdplatform.bean;

/**
 * WeChat's sns/userinfo answer, the fields the sign-in reads.
 */
public class WeChatInfo {

    private String nickname;
    private String headimgurl;
    /**
     * sex is a number, unlike Weibo's gender string, so callers map it to a gender themselves.
     */
    private int sex;
    private String country;
    private String province;
    private String city;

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
}
