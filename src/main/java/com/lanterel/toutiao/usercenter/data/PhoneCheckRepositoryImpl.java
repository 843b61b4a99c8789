/*
 * Sends a phone-number check and a third-party auth login for the registration-check contract.
 * Each is one ApiService request that runs on the IO scheduler, with its result delivered on the
 * main thread to the given subscriber.
 */
package com.lanterel.toutiao.usercenter.data;

import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.bean.CheckPhoneNumBean;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.usercenter.contract.XnCheckRegistContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PhoneCheckRepositoryImpl implements XnCheckRegistContract.XnCheckRegistModel {

    @Override
    public void checkPhoneNumber(String phoneNumber, EntitySubscriber<CheckPhoneNumBean> subscriber) {
        ApiService service = ApiClient.createApiService(ApiService.class);
        // phoneNumber is sent as given; the code does no trimming or validation.
        service.checkNewAndOldUsers(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void authLogin(final int authType, String openId, final String nickName,
                          final String headUrl, final int sex, final String country,
                          final String province, final String city,
                          EntitySubscriber<UserInfoBean> subscriber) {
        ApiService service = ApiClient.createApiService(ApiService.class);
        // Every profile field is forwarded in the order received, with no validation of authType,
        // sex or the strings.
        service.authLogin(authType, openId, nickName, headUrl,
                sex, country, province, city)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
