/*
 * Backs the widget contract with check-in, gold total, treasure-box, task-list and invite-code
 * requests. Each method creates an ApiService, subscribes on the IO scheduler and delivers the
 * result on the main thread to the subscriber given. No state is kept between calls. Check-in is
 * split in two: getSignInfo reads the status and signIn performs it, so callers choose the order.
 * The countdown request and openBox both take a begin and end time with appStage, and openBox adds
 * the box and account ids.
 */
package com.lanterel.toutiao.usercenter.data;

import com.google.gson.Gson;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.taskcenter.bean.GoldSumBean;
import com.lanterel.toutiao.taskcenter.bean.SignBean;
import com.lanterel.toutiao.taskcenter.bean.TaskListBean;
import com.lanterel.toutiao.usercenter.bean.BoxCoinInfo;
import com.lanterel.toutiao.usercenter.bean.BoxCountDownInfo;
import com.lanterel.toutiao.usercenter.bean.InviteCodeBean;
import com.lanterel.toutiao.usercenter.contract.WidgetContract;
import com.lanterel.toutiao.utils.AccountUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class TaskRepositoryImpl implements WidgetContract.WidgetModel {

    @Override
    public void getSignInfo(String customerId, String appStage, EntitySubscriber<SignBean> listener) {
        ApiService apiService = ApiClient.createApiService(ApiService.class);
        // This only fetches check-in info through getCheckInInfo. The check-in request itself
        // is sent by signIn.
        apiService.getCheckInInfo(customerId, appStage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(listener);
    }

    @Override
    public void getGoldSum(String uid, EntitySubscriber<GoldSumBean> subscriber) {
        ApiService service = ApiClient.createApiService(ApiService.class);
        // uid goes straight to the request; unlike the invite submission, this method does not
        // read AccountUtils.
        service.getGoldSum(uid)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getBoxCountDown(String appStage, String customerId, String beginTime, String endTime,
                                EntitySubscriber<BoxCountDownInfo> subscriber) {
        // Arguments are passed in the order they arrive: appStage, customerId, then the time
        // window.
        ApiService service = ApiClient.createApiService(ApiService.class);
        // beginTime and endTime are sent as strings, so any formatting is up to the caller.
        service.getAtPresentTreasureBox(appStage, customerId, beginTime, endTime)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void openBox(String beginTime, String endTime, String treasureBoxId, String customerInfoId,
                        String fromAccountId, String appStage, EntitySubscriber<BoxCoinInfo> subscriber) {
        // Unlike the countdown call, the time window comes first here and appStage last, so a
        // caller reusing the countdown's values must reorder them.
        ApiService service = ApiClient.createApiService(ApiService.class);
        // The ids are strings, so no numeric conversion or check happens here. appStage goes with
        // the box fields.
        service.getBoxRecord(beginTime, endTime, treasureBoxId, customerInfoId, fromAccountId, appStage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void signIn(String customerId, String appStage, EntitySubscriber<BaseEntity> subscriber) {
        // customerId and appStage are passed in the same order as in getSignInfo.
        ApiClient.createApiService(ApiService.class).checkIn(customerId, appStage)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void getTaskList(EntitySubscriber<TaskListBean> subscriber) {
        ApiService service = ApiClient.createApiService(ApiService.class);
        // getTasks takes no arguments, so nothing here selects a user.
        service.getTasks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void submitTaskInviteCode(String inviteCode, EntitySubscriber<InviteCodeBean> subscriber) {
        ApiService apiService = ApiClient.createApiService(ApiService.class);
        // Builds the same JSON body as the personal-info invite submission and calls the same
        // submitInviteCode request, so a change to the body keys has to be made in both places.
        Map<String, String> args = new HashMap<>();
        args.put("invitationCode", inviteCode);
        args.put("fromAccouontId", AccountUtils.getAccountId());
        args.put("moneyId", AccountUtils.getMoneyId());
        // Gson skips null map values by default, so if AccountUtils returns null for an id, that
        // key is missing from the body.
        String jsonStr = new Gson().toJson(args);
        // The utf-8 charset in the media type makes OkHttp encode the JSON string as UTF-8.
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        apiService.submitInviteCode(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
