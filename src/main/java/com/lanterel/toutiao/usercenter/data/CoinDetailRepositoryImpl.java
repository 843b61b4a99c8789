/*
 * Fetches paged coin-account detail records and submits a coin exchange, each through one
 * ApiService request created from ApiClient. Each request subscribes on the IO scheduler and
 * delivers its result on the Android main thread to the caller's EntitySubscriber, so the
 * subscriber can update views directly. No state is kept between calls.
 */
package com.lanterel.toutiao.usercenter.data;

import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.bean.CoinDetailBean;
import com.lanterel.toutiao.usercenter.contract.UserCoinContract;
import com.lanterel.toutiao.utils.AccountUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CoinDetailRepositoryImpl implements UserCoinContract.UserCoinModel {

    @Override
    public void getCoinDetails(int type, String accountId, int page, int pageSize,
                               EntitySubscriber<CoinDetailBean> subscriber) {
        // A fresh service is created on every call; the type check below only chooses which of its
        // two detail requests gets subscribed.
        ApiService apiService = ApiClient.createApiService(ApiService.class);
        // Only type 2 selects the small-account endpoint. Every other value, including 0 and
        // negatives, goes to the gold-account endpoint. accountId, page and pageSize pass through
        // unchanged.
        if (type == 2) {
            apiService.getSmallAccountDetails(accountId, page, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        } else {
            apiService.getGoldAccountDetails(accountId, page, pageSize)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriber);
        }
    }

    @Override
    public void submitCoinExchange(String coin, EntitySubscriber<BaseEntity> subscriber) {
        ApiService apiService = ApiClient.createApiService(ApiService.class);
        // The account and money ids come from AccountUtils at call time, not from parameters, so
        // the current login decides which account is converted.
        apiService.convertAccount(coin, AccountUtils.getAccountId(), AccountUtils.getMoneyId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
