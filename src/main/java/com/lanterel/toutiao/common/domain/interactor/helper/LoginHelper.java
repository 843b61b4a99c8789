package com.lanterel.toutiao.common.domain.interactor.helper;

import android.content.Context;
import android.text.TextUtils;

import com.lanterel.toutiao.common.domain.model.LoginInfo;
import com.lanterel.toutiao.utils.AccountUtils;

/**
 * The login state as the screens ask for it; it is the one kept by AccountUtils.
 */
public class LoginHelper {

    private static LoginHelper instance;

    private LoginHelper() {
    }

    public static synchronized LoginHelper getInstance(Context context) {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    public boolean isLogin() {
        return AccountUtils.isLogin();
    }

    public boolean hasLoggedIn() {
        return AccountUtils.isLogin();
    }

    /** The logged-in customer id, or null when nobody is logged in. */
    public String getLoginInfo() {
        return AccountUtils.isLogin() ? AccountUtils.getCustomerId() : null;
    }

    /**
     * A logged-in account without a phone number must bind one before it comments.
     */
    public boolean needBindMobile() {
        return AccountUtils.isLogin() && TextUtils.isEmpty(AccountUtils.getPhone());
    }

    public boolean isLoggedIn() {
        return AccountUtils.isLogin();
    }

    public String getToken() {
        return AccountUtils.getAccessToken();
    }

    /** The logged-in user's picture and nickname, or null when nobody is logged in. */
    public LoginInfo getLoginInfo(Context context) {
        return AccountUtils.isLogin() ? new LoginInfo(AccountUtils.getAvatarUrl(), AccountUtils.getNickname()) : null;
    }
}
