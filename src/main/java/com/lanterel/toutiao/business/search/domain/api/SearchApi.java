/*
 * Each public method builds a Retrofit call from SearchRequestApi and hands it to onMain. The
 * other search APIs of the package share onMain, so every search answer reaches its BaseSubscriber
 * on the main thread. Search pages through the four cursor strings, user search through a page
 * number.
 */
package com.lanterel.toutiao.business.search.domain.api;

import android.content.Context;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.toutiao.business.search.data.NewsSearchInfo;
import com.lanterel.toutiao.business.search.data.SearchUserInfo;
import com.lanterel.toutiao.common.net.request.ApiClient;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Keyword search: one page of news and videos after the given cursors, and users by nickname.
 */
public class SearchApi {

    /**
     * Each argument after context maps one-to-one to a query parameter of the list endpoint.
     */
    public void search(Context context, String keyword, String stkeyNews, String lastcolNews, String stkeyVideo,
                       String lastcolVideo, String splitwords, String source, int page,
                       BaseSubscriber<NewsSearchInfo> subscriber) {
        onMain(ApiClient.createApiService(SearchRequestApi.class).search(keyword, stkeyNews, lastcolNews, stkeyVideo,
                lastcolVideo, splitwords, source, page), subscriber);
    }

    public void searchUsers(String keyword, int page, BaseSubscriber<SearchUserInfo> subscriber) {
        onMain(ApiClient.createApiService(SearchRequestApi.class).searchUsers(keyword, page), subscriber);
    }

    /**
     * Requests on the io threads and answers on the main thread. subscribe wraps the subscriber,
     * so an exception thrown in its onNext reaches its onError.
     */
    static <T> void onMain(Observable<T> request, BaseSubscriber<T> subscriber) {
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
