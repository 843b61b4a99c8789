/*
 * Returns the access token that AccountUtils holds, through one eagerly created instance; it keeps
 * no copy, so it always follows the current login.
 */
package com.lanterel.toutiao.common.domain.interactor.token;

import com.lanterel.toutiao.utils.AccountUtils;

/**
 * The token that the API knows the logged-in user by; it is the one AccountUtils keeps.
 */
public class TokenManager {

    private static final TokenManager INSTANCE = new TokenManager();

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    /** The login token, or "" when nobody is logged in. */
    public String getToken() {
        return AccountUtils.getAccessToken();
    }
}
