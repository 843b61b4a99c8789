/*
 * Queries reward status for a sign value with a fixed type constant and delivers the result to the
 * caller's subscriber. The request runs on TaskExecutor's scheduler, and results are observed on
 * the main thread, where map calls doInBackground before onNext.
 */
package com.lanterel.toutiao.business.reward.api;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.common.utils.TaskExecutor;
import com.lanterel.toutiao.business.reward.bean.RewardStatusResponseInfo;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.RequestApi;
import com.lanterel.toutiao.config.ApiConstants;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * @ClassName RewardStatusRequester
 * @Description 请求奖励状态
 */
public class RewardStatusRequester{

    public void requestRewardStatus(String sign, BaseSubscriber<RewardStatusResponseInfo> subscriber) {
        String type = ApiConstants.REWARD_STATUS_TYPE;
        RequestApi requestApi = ApiClient.createApiService(RequestApi.class);
        requestApi.getRewardStatus(type,sign)
                .subscribeOn(TaskExecutor.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<RewardStatusResponseInfo, RewardStatusResponseInfo>() {
                    @Override
                    public RewardStatusResponseInfo call(RewardStatusResponseInfo bean) {
                        // The bean is returned unchanged, so onNext receives the same object that
                        // doInBackground was given.
                        subscriber.doInBackground(bean);
                        return bean;
                    }

                })
                .subscribe(subscriber);
    }
}
