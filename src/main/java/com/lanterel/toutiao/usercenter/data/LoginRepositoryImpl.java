/*
 * Sends password login, registration and balance requests for the account-login contract.
 * Passwords go through CryptoUtils.encrypt before any request is built, so only the encrypted form
 * is handed to ApiService. Each request subscribes on the IO scheduler and reports to the given
 * subscriber on the main thread.
 */
package com.lanterel.toutiao.usercenter.data;

import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.bean.CoinMoneyBean;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.usercenter.contract.XnAccountLoginContract;
import com.lanterel.common.util.CryptoUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginRepositoryImpl implements XnAccountLoginContract.XnAccountLoginModel {
    @Override
    public void loginWithPassword(String phoneNum, String password, EntitySubscriber<UserInfoBean> subscriber) {
        // Encryption runs synchronously on the calling thread before the IO scheduler takes over,
        // so an exception from encrypt reaches the caller rather than the subscriber.
        String pwd = CryptoUtils.encrypt(password);
        ApiService service = ApiClient.createApiService(ApiService.class);
        service.pwdLogin(phoneNum, pwd)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void register(String phoneNum, String password, EntitySubscriber<UserInfoBean> subscriber) {
        // The new password goes through the same encryption as the login password before it is
        // sent.
        String pwd = CryptoUtils.encrypt(password);
        ApiService service = ApiClient.createApiService(ApiService.class);
        // regFrom is fixed at 3 for every registration from this screen.
        int regFrom = 3;
        service.register(phoneNum, pwd, regFrom)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getCoinBalance(EntitySubscriber<CoinMoneyBean> balanceSubscriber) {
        ApiService service = ApiClient.createApiService(ApiService.class);
        // This is the same getAccount request that the personal-info balance lookup uses, here
        // delivered to the balance subscriber.
        service.getAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(balanceSubscriber);
    }
}
