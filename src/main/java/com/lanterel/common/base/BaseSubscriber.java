package com.lanterel.common.base;

import rx.Subscriber;

/**
 * A subscriber whose work on each item is done in doInBackground; errors and completion are
 * ignored unless a subclass handles them.
 */
public abstract class BaseSubscriber<T> extends Subscriber<T> {

    /**
     * Works on one item; the result says whether it was handled.
     */
    public abstract boolean doInBackground(T t);

    @Override
    public void onNext(T t) {
        doInBackground(t);
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onCompleted() {
    }
}
