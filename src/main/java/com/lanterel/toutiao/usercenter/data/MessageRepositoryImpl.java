/*
 * Loads a page of messages and changes message status for the message contract. Listing passes its
 * filters as request arguments, while the status update sends a JSON body. Both run on the IO
 * scheduler and report on the main thread to the caller's subscriber.
 */
package com.lanterel.toutiao.usercenter.data;

import com.google.gson.Gson;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.bean.MessageListBean;
import com.lanterel.toutiao.usercenter.contract.XnMessageContract;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

public class MessageRepositoryImpl implements XnMessageContract.XnMessageModel {

    @Override
    public void getMessageList(String msgStatus, int pageNum, int pageSize, EntitySubscriber<MessageListBean> subscriber) {
        ApiService service = ApiClient.createApiService(ApiService.class);
        // msgStatus and paging values pass through unchanged.
        service.getMessageList(msgStatus, pageNum, pageSize)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    @Override
    public void updateMessageStatus(String msgId, String status, EntitySubscriber<MessageListBean> subscriber) {
        Map<String, String> args = new HashMap<>();
        // msgId is sent as a single string value under the msgIds key; the code does no splitting
        // or joining.
        args.put("msgIds", msgId);
        args.put("msgStatus", status);
        // Gson omits entries with null values by default, so a null status leaves msgStatus out of
        // the body.
        String jsonStr = (new Gson()).toJson(args);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonStr);
        ApiService service = ApiClient.createApiService(ApiService.class);
        service.updateMessageStatus(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
