/*
 * Fetches the first page of the user's messages and keeps only those whose id is above the highest
 * stored id. It reports the result to a LoadCallback. The request runs on the io scheduler and the
 * answer is handled on the main thread, where new messages are converted and handed to
 * MessageManager.addNew, which also raises the new count.
 */
package com.lanterel.toutiao.common.domain.interactor.message;

import android.content.Context;

import com.google.gson.Gson;
import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.data.callback.LoadCallback;
import com.lanterel.toutiao.common.domain.model.MessageInfo;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.usercenter.bean.MessageListBean;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Fetches the user's messages and keeps those newer than the highest one kept.
 */
public class MessageLoader {

    /**
     * Messages asked for per load; only page 1 is requested.
     */
    private static final int PAGE_SIZE = 50;

    public Observable<MessageListBean> getMessageList() {
        return ApiClient.createApiService(ApiService.class).getMessageList("", 1, PAGE_SIZE);
    }

    public void load(Context context, final LoadCallback callback) {
        final MessageManager manager = MessageManager.getInstance(context);
        getMessageList().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MessageListBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request itself is reported as a network error, and
                        // nothing is stored.
                        callback.onNetworkError();
                    }

                    @Override
                    public void onNext(MessageListBean bean) {
                        // A code other than "200" goes to onFailure with the server's message, and
                        // nothing is stored.
                        if (!"200".equals(bean.code)) {
                            callback.onFailure(bean.message);
                            return;
                        }
                        // Id filter: with 120 as the highest stored id, ids 121 and 125 are added
                        // and 118 is skipped, so loading the same page again adds nothing.
                        int maxId = manager.getMaxId();
                        Gson gson = new Gson();
                        List<MessageInfo> fresh = new ArrayList<>();
                        if (bean.getData() != null) {
                            for (MessageListBean.DataBean data : bean.getData()) {
                                if (data.getId() > maxId) {
                                    // Turns the bean into a MessageInfo by a JSON round trip,
                                    // which copies every field Gson writes out.
                                    fresh.add(gson.fromJson(gson.toJson(data), MessageInfo.class));
                                }
                            }
                        }
                        // Runs even with an empty list, so onLoaded always follows a "200" answer;
                        // the count then rises by zero.
                        manager.addNew(fresh);
                        callback.onLoaded();
                    }
                });
    }
}
