/*
 * Sends a user's feedback text and contact phone to the server and hands the BaseEntity answer to
 * the caller's EntitySubscriber. Each call builds its own ApiService through ApiClient, so no
 * state is kept between submissions, and the listener is subscribed to the request directly.
 */
package com.lanterel.toutiao.usercenter.data;

import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.contract.FeedBackContract;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Feedback model backed by the remote API. The request runs on the RxJava io scheduler, and the
 * listener receives results on the Android main thread.
 */
public class FeedBackRepositoryImpl implements FeedBackContract.FeedBackModel {

    @Override
    public void submitFeedback(String phone, String content, EntitySubscriber<BaseEntity> listener) {
        // Built per call; this class caches nothing.
        ApiService service = ApiClient.createApiService(ApiService.class);
        // phone and content are forwarded to submitFeedback as given. No null or empty check happens
        // here.
        service.submitFeedback(phone, content)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }
}
