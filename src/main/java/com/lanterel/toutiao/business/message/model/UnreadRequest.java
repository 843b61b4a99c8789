/*
 * markRead sends url, accountKey and type on the io scheduler and discards every outcome: onNext,
 * onError and onCompleted are all empty, so the caller learns nothing of success or failure.
 */
package com.lanterel.toutiao.business.message.model;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.RequestApi;

import rx.Subscriber;
import rx.schedulers.Schedulers;

/**
 * Tells the server that the account's comment or like messages were read; nothing waits for it.
 */
public class UnreadRequest {

    public void markRead(String url, String accountKey, String type) {
        ApiClient.createApiService(RequestApi.class).markRead(url, accountKey, type)
                .subscribeOn(Schedulers.io())
                .subscribe(new Subscriber<BaseEntity>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(BaseEntity entity) {
                    }
                });
    }
}
