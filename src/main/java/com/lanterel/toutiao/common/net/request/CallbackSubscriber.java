/*
 * Funnels both terminal events, completion and error, into one overridable onFinished hook, so
 * subclasses run their cleanup however the stream ends.
 */
package com.lanterel.toutiao.common.net.request;

import com.lanterel.common.base.BaseSubscriber;

public class CallbackSubscriber<T> extends BaseSubscriber<T> {
    @Override
    public boolean doInBackground(T t) {
        return true;
    }

    @Override
    public void onCompleted() {
        onFinished();
    }

    @Override
    public void onError(Throwable e) {
        onFinished();
    }

    protected void onFinished() {

    }


}
