/*
 * Sends the server-side logout request and hands the BaseEntity answer to the caller's
 * ResultSubscriber. The stored login is not touched here; AccountUtils.logout clears it
 * separately.
 */
package com.lanterel.toutiao.usercenter.data;

import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.ResultSubscriber;
import com.lanterel.toutiao.usercenter.contract.UserSettingContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Settings model. Its only method takes a ResultSubscriber instead of an EntitySubscriber.
 */
public class LogoutRepositoryImpl implements UserSettingContract.UserSettingModel {

    @Override
    public void logout(ResultSubscriber<BaseEntity> subscriber) {
        // A new ApiService per call; the request itself runs on the io scheduler.
        ApiService service = ApiClient.createApiService(ApiService.class);
        // The response reaches the subscriber on the main thread.
        service.logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
