/*
 * Keeps the login session and profile in the private "account" SharedPreferences file and answers
 * every question about them through static methods. saveUserInfo writes a login answer, and
 * refreshLoginState later reloads the profile in the background and rewrites everything except id
 * and token. A login counts only when a token is stored, and logout wipes the whole file,
 * including the gold and small account ids. Many methods are aliases that return one stored value
 * under another name.
 */
package com.lanterel.toutiao.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * The one stored login state: who is logged in and the token that the API knows them by.
 */
public class AccountUtils {

    /**
     * Name of the preferences file; every key below lives in it, and logout clears them all.
     */
    private static final String PREFS = "account";
    private static final String CUSTOMER_ID = "customer_id";
    private static final String ACCESS_TOKEN = "access_token";
    private static final String PHONE = "phone";
    private static final String NICK_NAME = "nick_name";
    private static final String HEAD_PORTRAIT = "head_portrait";
    private static final String INVITE_CODE = "invite_code";
    private static final String GOLD_ACCOUNT_ID = "gold_account_id";
    private static final String SMALL_ACCOUNT_ID = "small_account_id";

    /**
     * Looked up on each call through AppUtils.getContext; no instance is cached here.
     */
    private static SharedPreferences prefs() {
        return AppUtils.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Stores the user a login answered with; a refresh of the profile keeps the session's token.
     */
    public static void saveUserInfo(UserInfoBean bean, boolean refresh) {
        // bean.getData() is used without a check, so a null bean or null data throws
        // NullPointerException.
        UserInfoBean.DataBean data = bean.getData();
        SharedPreferences.Editor editor = prefs().edit();
        if (!refresh) {
            // Only a fresh login writes id and token; with refresh true the stored values stay
            // even if the answer carries others.
            editor.putString(CUSTOMER_ID, data.getCustomerId()).putString(ACCESS_TOKEN, data.getAccessToken());
        }
        // apply writes to disk in the background; readers in this process see the new values at
        // once.
        editor.putString(PHONE, data.getPhone())
                .putString(NICK_NAME, data.getNickName())
                .putString(HEAD_PORTRAIT, data.getHeadPortrait())
                .putString(INVITE_CODE, data.getInviteCode())
                .apply();
    }

    /**
     * Public, so other code can store any key in the same file; logout erases those keys too.
     */
    public static void saveValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    private static String getValue(String key) {
        // A key that was never stored reads as an empty string, never null.
        return prefs().getString(key, "");
    }

    public static String getCustomerId() {
        return getValue(CUSTOMER_ID);
    }

    public static String getAccessToken() {
        return getValue(ACCESS_TOKEN);
    }

    /** The logged-in user's id (the customer id); the server takes it for any of the user's ids. */
    public static String getAccountId() {
        return getCustomerId();
    }

    public static String getUserId() {
        return getCustomerId();
    }

    public static String getUserToken() {
        return getAccessToken();
    }

    public static String getLoginToken() {
        return getAccessToken();
    }

    public static String getNickname() {
        return getValue(NICK_NAME);
    }

    public static String getAvatarUrl() {
        return getValue(HEAD_PORTRAIT);
    }

    public static String getInviteCode() {
        return getValue(INVITE_CODE);
    }

    /** The login info is kept only here, so there is nothing to sync. */
    public static void syncLoginInfo() {
    }

    /** The gold (coin) and small (money) account ids, known once the accounts were loaded. */
    public static void saveGoldAccountId(String id) {
        saveValue(GOLD_ACCOUNT_ID, id);
    }

    public static void saveSmallAccountId(String id) {
        saveValue(SMALL_ACCOUNT_ID, id);
    }

    public static void setGoldAccountId(String id) {
        saveGoldAccountId(id);
    }

    public static void setSmallAccountId(String id) {
        saveSmallAccountId(id);
    }

    public static String getCoinAccountId() {
        return getValue(GOLD_ACCOUNT_ID);
    }

    public static String getMoneyAccountId() {
        return getValue(SMALL_ACCOUNT_ID);
    }

    public static String getMoneyId() {
        return getMoneyAccountId();
    }

    /**
     * Only the token decides; a stored customer id without a token counts as logged out.
     */
    public static boolean isLogin() {
        return !TextUtils.isEmpty(getAccessToken());
    }

    public static boolean isLoggedIn() {
        return isLogin();
    }

    public static boolean isUserLogin() {
        return isLogin();
    }

    /**
     * Forgets the logged-in user.
     */
    public static void logout() {
        // clear removes every key in the file, not only the login fields, so the coin and money
        // account ids must be saved again after the next login.
        prefs().edit().clear().apply();
    }

    public static void clearUserInfo() {
        logout();
    }

    public static String getPhone() {
        return getValue(PHONE);
    }

    public static String getPhoneNum() {
        return getPhone();
    }

    public static String getMobile() {
        return getPhone();
    }

    /** Reloads the logged-in user's profile from the server and keeps it. */
    public static void refreshLoginState() {
        // There is no observeOn, so onNext runs on an io thread; it writes only preferences and
        // touches no views.
        ApiClient.createApiService(ApiService.class).getUserInfo()
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<UserInfoBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(UserInfoBean bean) {
                        // The code must equal "200" and a token must still be stored, so an answer
                        // that arrives after logout does not bring the profile back.
                        if ("200".equals(bean.code) && isLogin()) {
                            saveUserInfo(bean, true);
                        }
                    }
                });
    }
}
