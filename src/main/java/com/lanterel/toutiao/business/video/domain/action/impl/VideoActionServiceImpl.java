/*
 * Wraps each FavoriteStore call in a Callable, runs it on the io scheduler and delivers the result
 * on the main thread. Every subscription goes into one CompositeSubscription, so release can
 * cancel all work still running at once.
 */
package com.lanterel.toutiao.business.video.domain.action.impl;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;
import com.lanterel.toutiao.business.video.domain.action.VideoActionService;
import com.lanterel.toutiao.utils.push.FavoriteStore;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Keeps the favourite videos in FavoriteStore, off the main thread; the subscriber hears
 * onNext(true) and onCompleted on the main thread.
 */
public class VideoActionServiceImpl implements VideoActionService {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    @Override
    public void init(String url, String from) {
    }

    @Override
    public void addFavorite(final TopNewsInfo info, BaseSubscriber<Boolean> subscriber) {
        run(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                FavoriteStore.getInstance().add(info);
                // The result is always true; an exception thrown by the store reaches the
                // subscriber's onError instead of producing false.
                return true;
            }
        }, subscriber);
    }

    @Override
    public void removeFavorite(final TopNewsInfo info, BaseSubscriber<Boolean> subscriber) {
        run(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                FavoriteStore.getInstance().remove(info);
                return true;
            }
        }, subscriber);
    }

    private void run(Callable<Boolean> action, BaseSubscriber<Boolean> subscriber) {
        // subscribeOn moves the Callable to an io thread, and observeOn moves the callbacks to the
        // main thread, so the subscriber may touch views.
        Subscription subscription = Observable.fromCallable(action)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
        subscriptions.add(subscription);
    }

    /**
     * Drops the pending results, so no subscriber hears from a closed page.
     */
    @Override
    public void release() {
        // clear unsubscribes the held subscriptions but keeps the composite open, so actions
        // started after release are still tracked.
        subscriptions.clear();
    }
}
