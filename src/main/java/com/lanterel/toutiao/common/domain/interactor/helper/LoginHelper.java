/*
 * Answers login questions by reading AccountUtils on every call, and keeps one live centre record
 * tied to an account. getAuthorityInfo and requestAuthority start an asynchronous request through
 * keepLiveCenter. That method stores the answer on the main thread only when its code is "200" and
 * no newer answer is kept. getLiveCenterInfo hands the record out only while the account it was
 * fetched for is still logged in.
 */
package com.lanterel.toutiao.common.domain.interactor.helper;

import android.content.Context;
import android.text.TextUtils;

import com.lanterel.toutiao.business.live.data.model.LiveCenterInfo;
import com.lanterel.toutiao.common.domain.model.LoginInfo;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.RequestApi;
import com.lanterel.toutiao.utils.AccountUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The login state as the screens ask for it; it is the one kept by AccountUtils.
 */
public class LoginHelper {

    private static LoginHelper instance;
    private LiveCenterInfo liveCenterInfo;
    /**
     * The account that the kept centre was requested for, so after an account switch the other
     * account's centre is not returned.
     */
    private String liveCenterAccount;
    /** Live centre requests made, and the latest whose answer is kept (a later one wins). */
    private int liveCenterRequests;
    /**
     * Number of the request whose answer is kept; 0 until one is kept.
     */
    private int liveCenterKept;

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

    /**
     * The kept live centre (authority and live profile); while none is kept it is fetched and a
     * centre without authority stands in. Null when logged out.
     */
    public LiveCenterInfo getAuthorityInfo(Context context) {
        if (!isLogin()) {
            return null;
        }
        LiveCenterInfo kept = getLiveCenterInfo();
        if (kept != null) {
            return kept;
        }
        // The fetch is asynchronous: this call returns an empty LiveCenterInfo, and later calls
        // return the fetched centre once it has arrived.
        keepLiveCenter(ApiClient.createApiService(RequestApi.class).getLiveCenter());
        return new LiveCenterInfo();
    }

    /** Asks the server for live authority and keeps the centre it answers with. */
    public void requestAuthority(Context context) {
        keepLiveCenter(ApiClient.createApiService(RequestApi.class).requestLiveAuthority(AccountUtils.getAccountId()));
    }

    /** The logged-in user's kept live centre, or null. */
    public LiveCenterInfo getLiveCenterInfo() {
        // Compares the current account with the one the answer was requested for, so after a
        // logout and another login the old centre stays hidden until a new one is kept.
        return isLogin() && AccountUtils.getAccountId().equals(liveCenterAccount) ? liveCenterInfo : null;
    }

    private void keepLiveCenter(Observable<LiveCenterInfo> request) {
        // Captured before the request goes out, so the answer is tied to the account that asked
        // even if the user switches while it is in flight.
        final String account = AccountUtils.getAccountId();
        // Numbers requests in the order they start. If request 2 answers before request 1, then 2
        // is kept and 1 is dropped, since 1 is not above 2.
        final int number = ++liveCenterRequests;
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LiveCenterInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(LiveCenterInfo info) {
                        if ("200".equals(info.code) && number > liveCenterKept) {
                            liveCenterKept = number;
                            liveCenterInfo = info;
                            liveCenterAccount = account;
                        }
                    }
                });
    }
}
