/*
 * Code "200" goes to onSuccess, and every other code, including null, reaches onFailure with both
 * the code and the message. There is no logout handling here. Transport errors call onRequestError
 * without the exception.
 */
package com.lanterel.toutiao.common.net.request;

import com.lanterel.toutiao.common.bean.BaseEntity;

import rx.Subscriber;

public abstract class ResultSubscriber<T extends BaseEntity> extends Subscriber<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        onRequestError();
    }

    @Override
    public void onNext(T t) {
        dispatchEntity(t);
    }

    public void dispatchEntity(T t) {
        if ("200".equals(t.code)) {
            onSuccess(t);
        } else {
            onFailure(t.code, t.message);
        }
    }

    public abstract void onRequestError();

    public abstract void onFailure(String code, String errMsg);

    public abstract void onSuccess(T t);
}
