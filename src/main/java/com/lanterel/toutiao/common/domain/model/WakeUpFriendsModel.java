/*
 * Sends the wake-up report through RequestApi.uploadWakeUp as an RxJava Observable, subscribed on
 * TaskExecutor's scheduler, and only logs the outcome. uploadMyWaken returns at once, and callers
 * get neither the result nor any error back.
 */
package com.lanterel.toutiao.common.domain.model;

import android.util.Log;

import com.lanterel.common.utils.TaskExecutor;
import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.RequestApi;

import rx.functions.Action1;

/**
 * Reports that a "wake up a friend" push was opened by the logged-in user.
 */
public class WakeUpFriendsModel {

    public void uploadMyWaken(String pushaccid, String pushts, String url) {
        ApiClient.createApiService(RequestApi.class).uploadWakeUp(pushaccid, pushts, url)
                .subscribeOn(TaskExecutor.getScheduler())
                .subscribe(new Action1<BaseEntity>() {
                    @Override
                    public void call(BaseEntity result) {
                        // Only logs. result.code is not checked, so a reply with a failing code
                        // ends the same way as a success.
                        Log.d("WakeUpFriends", result.code + " " + result.message);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // Network and parsing failures arrive here and are only logged. Giving
                        // this handler keeps RxJava from raising OnErrorNotImplementedException
                        // when the request fails.
                        Log.w("WakeUpFriends", e);
                    }
                });
    }
}
