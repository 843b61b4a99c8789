package com.lanterel.toutiao.usercenter.data;

import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.bean.CheckPhoneNumBean;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.usercenter.contract.XnCheckRegistContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Phone check and registration model.
 */
public class PhoneCheckRepositoryImpl implements XnCheckRegistContract.XnCheckRegistModel {

    @Override
    public void checkPhoneNumber(String phoneNumber, EntitySubscriber<CheckPhoneNumBean> subscriber) {
        ApiService service = ApiClient.createApiService(ApiService.class);
        // The phone number is sent unchanged, with no format check here.
        service.checkNewAndOldUsers(phoneNumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void register(final int loginMode, String phoneNumber, final String autoNumber,
                         final String captchaToken, final int is_new_user, final String nickname,
                         final String sex, final String invitation_code,
                         EntitySubscriber<UserInfoBean> subscriber) {
        ApiService service = ApiClient.createApiService(ApiService.class);
        // All arguments go to authLogin in the order received. Unlike password login, nothing here
        // passes through CryptoUtils.
        service.authLogin(loginMode, phoneNumber, autoNumber, captchaToken,
                is_new_user, nickname, sex, invitation_code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
