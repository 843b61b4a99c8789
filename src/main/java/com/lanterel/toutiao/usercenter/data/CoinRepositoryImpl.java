/*
 * Gives the personal-info contract its account, earnings and invitation data by wrapping one
 * ApiService request per method. Each method creates the service, subscribes on the IO scheduler
 * and delivers the result on the main thread to the subscriber passed in. Ids come either from
 * arguments or from AccountUtils at call time, and nothing is cached in the class.
 */
package com.lanterel.toutiao.usercenter.data;

import com.google.gson.Gson;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.bean.CoinMoneyBean;
import com.lanterel.toutiao.usercenter.bean.InviteBean;
import com.lanterel.toutiao.usercenter.bean.InviteCodeBean;
import com.lanterel.toutiao.usercenter.bean.RedPacketBean;
import com.lanterel.toutiao.usercenter.bean.TodayEarningsBean;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;
import com.lanterel.toutiao.usercenter.contract.PersonalInfoContract;
import com.lanterel.toutiao.utils.AccountUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class CoinRepositoryImpl implements PersonalInfoContract.PersonalInfoModel {

    @Override
    public void getCoinMoney(EntitySubscriber<CoinMoneyBean> subscriber) {
        ApiService apiService = ApiClient.createApiService(ApiService.class);
        apiService.getAccount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getTodayEarnings(EntitySubscriber<TodayEarningsBean> subscriber) {
        ApiService apiService = ApiClient.createApiService(ApiService.class);
        apiService.readProfit()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getRedPacket(String accountId, EntitySubscriber<RedPacketBean> subscriber) {
        ApiService apiService = ApiClient.createApiService(ApiService.class);
        apiService.postReadRedPacket(accountId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getInviteRewards(EntitySubscriber<BaseEntity> subscriber) {
        ApiService apiService = ApiClient.createApiService(ApiService.class);
        // This reward request is keyed by the user id, not the account id that the invite-code
        // submission reads.
        apiService.postReadDouble(AccountUtils.getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void submitInviteCode(String inviteCode, EntitySubscriber<InviteCodeBean> subscriber) {
        ApiService apiService = ApiClient.createApiService(ApiService.class);
        // The body is a JSON object built from a HashMap, so the code does not fix the order of
        // keys in the output.
        Map<String, String> args = new HashMap<>();
        args.put("invitationCode", inviteCode);
        args.put("fromAccouontId", AccountUtils.getAccountId());
        args.put("moneyId", AccountUtils.getMoneyId());
        // Gson leaves out map entries whose value is null by default, so a null invite code or id
        // drops that key from the body instead of sending null.
        String jsonStr = new Gson().toJson(args);
        // The utf-8 charset in the media type makes OkHttp encode jsonStr as UTF-8 bytes.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        apiService.submitInviteCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getInviteList(EntitySubscriber<InviteBean> subscriber) {
        ApiService apiService = ApiClient.createApiService(ApiService.class);
        apiService.getMyPromote()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getUserInfo(EntitySubscriber<UserInfoBean> subscriber) {
        ApiService apiService = ApiClient.createApiService(ApiService.class);
        // getUserInfo takes no id argument, so nothing here selects which user is returned.
        apiService.getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
