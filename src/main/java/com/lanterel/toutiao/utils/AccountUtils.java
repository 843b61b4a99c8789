package com.lanterel.toutiao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * The one stored login state: who is logged in and the token that the API knows them by.
 */
public class AccountUtils {

    private static final String PREFS = "account";
    private static final String CUSTOMER_ID = "customer_id";
    private static final String ACCESS_TOKEN = "access_token";

    private static SharedPreferences prefs() {
        return AppUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static String getValue(String key) {
        return prefs().getString(key, "");
    }

    public static String getCustomerId() {
        return getValue(CUSTOMER_ID);
    }

    public static String getAccessToken() {
        return getValue(ACCESS_TOKEN);
    }

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    public static boolean isUserLogin() {
        return isLogin();
    }

    /**
     * Forgets the logged-in user.
     */
    public static void logout() {
        prefs().edit().clear().apply();
    }
}
