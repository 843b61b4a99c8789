/*
 * Wraps the ApiService calls the SMS screens use: sending a code, checking it, logging in with
 * phone and code, and reading the account. Every method builds its own ApiService, subscribes on
 * the io scheduler and observes on the main thread, so subscribers can update views directly. The
 * class keeps no state, so calls may come in any order.
 */
package com.lanterel.toutiao.usercenter.data;

import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.bean.CoinMoneyBean;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.usercenter.contract.XnSmsContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * SMS model: requests an SMS code, checks one, and performs the SMS-code login.
 */
public class SmsRepositoryImpl implements XnSmsContract.XnSmsModel {

    @Override
    public void getSmsCode(String phone, int smsCodeType, EntitySubscriber<BaseEntity> subscriber) {
        ApiService service = ApiClient.createApiService(ApiService.class);
        // phone and smsCodeType are forwarded to getSmsCode as they are.
        service.getSmsCode(phone, smsCodeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void checkSmsCode(String phone, String smsCode,
                             int smsCodeType, EntitySubscriber<BaseEntity> subscriber) {
        // The answer is a plain BaseEntity, so the subscriber learns only the status of the check.
        ApiService service = ApiClient.createApiService(ApiService.class);
        // smsCodeType is passed through to checkSmsCode without a range check.
        service.checkSmsCode(phone, smsCode, smsCodeType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void smsCodeLogin(String phoneNum, String smsCode, EntitySubscriber<UserInfoBean> subscriber) {
        ApiService service = ApiClient.createApiService(ApiService.class);
        // Nothing here saves the returned UserInfoBean. The caller must store it, for example
        // through AccountUtils.saveUserInfo with refresh false, before isLogin reports a login.
        service.smsCodeLogin(phoneNum, smsCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getCoinMoneyInfo(EntitySubscriber<CoinMoneyBean> subscriber) {
        ApiService service = ApiClient.createApiService(ApiService.class);
        // Same account endpoint used by CoinRepositoryImpl and LoginRepositoryImpl.
        service.getAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
