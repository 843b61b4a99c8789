/*
 * Asks the server about, or claims, the coins for a watched video, and holds the play-seconds
 * threshold that earns them. Both public request methods funnel into post. post sends the values
 * of AccountUtils.getCustomerId and getPhone with the content type "video", runs the call on an IO
 * thread and hands the result to a ProfitCallback on the main thread. One shared instance keeps
 * the threshold, which stays -1 until resetThreshold sets the default.
 */
package com.lanterel.toutiao.business.channel.newschannel.api;

import com.lanterel.toutiao.api.ApiService;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.EntitySubscriber;
import com.lanterel.toutiao.usercenter.bean.ProfitsMoneyBean;
import com.lanterel.toutiao.utils.AccountUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The coins for watching a video (POST /apiGateway/video/addVideoEfficientRead), and how many
 * seconds of play earn them.
 */
public class ProfitApi {

    /** The seconds of play that earn the reward when nothing else is set. */
    private static final int DEFAULT_THRESHOLD = 10;

    private static ProfitApi instance;
    /**
     * -1 marks "unset"; only resetThreshold changes it, to 10.
     */
    private int threshold = -1;

    /**
     * onFailure is called for an answer the server reports as failed, onError when the request
     * itself fails, onSuccess with the parsed answer otherwise.
     */
    public interface ProfitCallback {
        void onSuccess(ProfitsMoneyBean profitsMoneyBean);

        void onFailure();

        void onError();
    }

    public static synchronized ProfitApi getInstance() {
        if (instance == null) {
            instance = new ProfitApi();
        }
        return instance;
    }

    /**
     * The seconds of play that earn the reward; below 0 while unset.
     */
    public int getThreshold() {
        return threshold;
    }

    public void resetThreshold() {
        threshold = DEFAULT_THRESHOLD;
    }

    /**
     * isFront "1" only asks whether the video still pays (and how much); "0" claims the coins.
     */
    public void requestProfit(String isFront, String newsKey, ProfitCallback callback) {
        // Passes an empty account id, so no gold account is named.
        post(isFront, newsKey, "", callback);
    }

    /**
     * Claims the coins for the video into the given gold account.
     */
    public void fetchReadProfit(String accountId, String newsId, ProfitCallback callback) {
        // Always uses isFront "0", the claiming mode.
        post("0", newsId, accountId, callback);
    }

    /**
     * The callback runs on the main thread, so it may touch views directly.
     */
    private void post(String isFront, String newsId, String fromAccountId, final ProfitCallback callback) {
        ApiClient.createApiService(ApiService.class)
                .addVideoEfficientRead(isFront, AccountUtils.getCustomerId(), newsId, "video", fromAccountId,
                        AccountUtils.getPhone())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EntitySubscriber<ProfitsMoneyBean>() {
                    @Override
                    public void onSuccess(ProfitsMoneyBean bean) {
                        callback.onSuccess(bean);
                    }

                    @Override
                    public void onFailure(String result) {
                        callback.onFailure();
                    }

                    @Override
                    public void onRequestError() {
                        callback.onError();
                    }
                });
    }
}
