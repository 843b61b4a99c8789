/*
 * Routes each emitted BaseEntity by its code. "200" goes to onSuccess, and two specific codes log
 * the account out and open the registration check screen. Any other code goes to onFailure. A
 * transport error calls onRequestError, and its exception is not passed on.
 */
package com.lanterel.toutiao.common.net.request;

import android.content.Intent;

import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.config.HomeTabEvent;
import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.usercenter.activity.XnCheckRegistActivity;
import com.lanterel.toutiao.utils.AccountUtils;

import rx.Subscriber;

import org.greenrobot.eventbus.EventBus;

public abstract class EntitySubscriber<T extends BaseEntity> extends Subscriber<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        onRequestError();
    }

    @Override
    public void onNext(T baseEntity) {
        dispatch(baseEntity);
    }

    public void dispatch(T baseEntity) {
        // Comparing from the literal keeps a null code from throwing; it simply falls through to
        // onFailure.
        if ("200".equals(baseEntity.code)) {
            onSuccess(baseEntity);
        } else if ("AG1004".equals(baseEntity.code) || "AG1005".equals(baseEntity.code)) {
            AccountUtils.logout();
            // 跳转登录页面
            Intent intent = new Intent(AppConfig.getContext(), XnCheckRegistActivity.class);
            // NEW_TASK is needed for startActivity when the context passed is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AppConfig.getContext().startActivity(intent);
            EventBus.getDefault().post(HomeTabEvent.LOGOUT);
        } else {
            onFailure(baseEntity.message);
        }
    }

    public abstract void onRequestError();

    public abstract void onSuccess(T baseEntity);

    public abstract void onFailure(String errMsg);
}
