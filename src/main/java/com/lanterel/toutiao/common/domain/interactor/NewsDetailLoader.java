/*
 * Sends one getNewsDetail request per load call, runs it on the io scheduler and delivers the
 * outcome on the main thread to the callback. A server refusal and a transport error both end in
 * the callback's onFailure, with no message.
 */
package com.lanterel.toutiao.common.domain.interactor;

import android.content.Context;

import com.lanterel.toutiao.business.hotnews.data.model.NewsDetailResponseInfo;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.RequestApi;
import com.lanterel.toutiao.common.net.request.ResultSubscriber;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads the details of a pushed news item by its url from the API.
 */
public class NewsDetailLoader {

    public interface Callback {
        void onSuccess(TopNewsInfo news);

        void onFailure();
    }

    /**
     * Read when the answer arrives, so it may be set after load; with none set, the answer is
     * dropped.
     */
    private Callback callback;

    public NewsDetailLoader(Context context) {
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void load(String url) {
        ApiClient.createApiService(RequestApi.class).getNewsDetail(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ResultSubscriber<NewsDetailResponseInfo>() {
                    @Override
                    public void onSuccess(NewsDetailResponseInfo response) {
                        if (callback != null) {
                            callback.onSuccess(response.getData());
                        }
                    }

                    @Override
                    public void onFailure(String code, String errMsg) {
                        // The code and message are dropped here, so a refusal looks the same to
                        // the callback as a network error.
                        onRequestError();
                    }

                    @Override
                    public void onRequestError() {
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
    }
}
