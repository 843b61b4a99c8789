/*
 * An RxJava subscriber that sends every item, whether it arrives through onNext or through
 * notifyCompeleted, to the subclass's doInBackground. Its error and completion callbacks do
 * nothing unless a subclass overrides them.
 */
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

    private boolean result;

    /**
     * Keeps whether the work on the item succeeded.
     */
    public void setResult(boolean result) {
        this.result = result;
    }

    /**
     * Works on the given item at once, then completes.
     */
    public void notifyCompeleted(T params) {
        // doInBackground runs before onCompleted, so a subclass's completion handler finds the
        // item already handled. The boolean that doInBackground returns is dropped here.
        doInBackground(params);
        onCompleted();
    }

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
