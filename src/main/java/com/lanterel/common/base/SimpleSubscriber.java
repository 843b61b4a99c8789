/*
 * A base for RxJava subscribers that only need onNext: onCompleted is empty, and onError is empty,
 * so errors pass silently.
 */
package com.lanterel.common.base;

import rx.Subscriber;

/**
 * A subscriber that ignores completion and errors unless a subclass handles them.
 */
public abstract class SimpleSubscriber<T> extends Subscriber<T> {

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }
}
