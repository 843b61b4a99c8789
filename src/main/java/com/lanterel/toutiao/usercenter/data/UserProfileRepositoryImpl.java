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
 * SMS model. updateUserIntAttr requests an SMS code, updateUserStrAttr checks one, and
 * fetchUserDetail performs the SMS-code login.
 */
public class UserProfileRepositoryImpl implements XnSmsContract.XnSmsModel {

    @Override
    public void updateUserIntAttr(String attr, int value, EntitySubscriber<BaseEntity> subscriber) {
        ApiService service = ApiClient.createApiService(ApiService.class);
        // attr and value are forwarded to getSmsCode as they are.
        service.getSmsCode(attr, value)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void updateUserStrAttr(String attr, String value,
                                  int capchaType, EntitySubscriber<BaseEntity> subscriber) {
        ApiService service = ApiClient.createApiService(ApiService.class);
        // capchaType is passed through to checkSmsCode without a range check.
        service.checkSmsCode(attr, value, capchaType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void fetchUserDetail(String phoneNum, String capchaToken, EntitySubscriber<UserInfoBean> subscriber) {
        ApiService service = ApiClient.createApiService(ApiService.class);
        service.smsCodeLogin(phoneNum, capchaToken)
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
