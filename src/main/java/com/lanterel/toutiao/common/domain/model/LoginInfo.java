/*
 * An unchangeable pair of picture URL and nickname, built by LoginHelper.getLoginInfo(Context)
 * from whatever AccountUtils returns for each.
 */
package com.lanterel.toutiao.common.domain.model;

/**
 * The logged-in user's profile as the reward requests send it.
 */
public class LoginInfo {

    private final String figureurl;
    private final String nickname;

    public LoginInfo(String figureurl, String nickname) {
        this.figureurl = figureurl;
        this.nickname = nickname;
    }

    /** The user's picture URL. */
    public String getFigureurl() {
        return figureurl;
    }

    public String getNickname() {
        return nickname;
    }
}
