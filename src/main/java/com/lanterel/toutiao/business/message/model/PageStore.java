/*
 * A subclass supplies its list url through the constructor and decides where results go. loadPage
 * makes the request on the io scheduler and calls back on the Android main thread. A reply whose
 * code is "200" reaches onPageLoaded; any other code, or an error in the stream, reaches
 * onLoadError.
 */
package com.lanterel.toutiao.business.message.model;

import com.lanterel.toutiao.business.message.bean.CommentOrZanInfo;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.RequestApi;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Loads one page ("0", "1", …) of a message list and hands it, or the failure, to its presenter.
 */
abstract class PageStore {

    private final String url;

    PageStore(String url) {
        this.url = url;
    }

    public void loadPage(String pageIndex) {
        // A fresh service and subscription are made on every call; the page index is sent exactly
        // as given.
        ApiClient.createApiService(RequestApi.class).getCommentOrZanPage(url, pageIndex)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CommentOrZanInfo>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network or parse failure is reported the same way as a reply with a
                        // bad code.
                        onLoadError();
                    }

                    @Override
                    public void onNext(CommentOrZanInfo info) {
                        // Comparing with "200".equals also handles a null code: a code of "500" or
                        // of null both go to onLoadError.
                        if ("200".equals(info.code)) {
                            onPageLoaded(info);
                        } else {
                            onLoadError();
                        }
                    }
                });
    }

    abstract void onPageLoaded(CommentOrZanInfo info);

    abstract void onLoadError();
}
