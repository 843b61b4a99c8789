/*
 * Sends one reward-parameter request and feeds the response to the caller's subscriber. The
 * request is built from fixed app and device values, the user's login state and the caller's ad
 * details. It runs on TaskExecutor's scheduler, and the result moves to the main thread. There map
 * passes it to the subscriber's doInBackground before normal delivery through subscribe.
 */
package com.lanterel.toutiao.business.reward.api;

import android.content.Context;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.common.utils.TaskExecutor;
import com.lanterel.common.utils.check.StringChecker;
import com.lanterel.toutiao.business.reward.bean.RewardParamsResponseInfo;
import com.lanterel.toutiao.common.domain.interactor.helper.LoginHelper;
import com.lanterel.toutiao.common.domain.model.LoginInfo;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.RequestApi;
import com.lanterel.toutiao.config.ApiConstants;
import com.lanterel.toutiao.config.AppConstants;
import com.lanterel.toutiao.config.ChannelConfig;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.DataParamUtils;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * @ClassName RewardParamsRequester
 * @Description 请求奖励参数
 */
public class RewardParamsRequester{

    public void requestRewardParams(String imei, String adOwnerType, String subApk, String appkey, String channelId,
                                       String platform, String contentId, String adPlacementId, String winEcpm, String srcEcpm, BaseSubscriber<RewardParamsResponseInfo> subscriber) {

        Context context = AppUtils.getContext();
        String apiKey = ApiConstants.REWARD_PARAMS_KEY;
        String deviceCode = DataParamUtils.getDeviceCode();
        String appversionname = ChannelConfig.APP_VERSION_NAME;
        String subAppId = AppConstants.SUB_APP_ID;
        String subAppTypeId = ChannelConfig.SUB_APP_TYPE_ID;
        LoginHelper loginHelper = LoginHelper.getInstance(context);
        LoginInfo info = loginHelper.getLoginInfo(context);

        // The token is sent only for a logged-in user; otherwise an empty string goes out.
        String phonelogintoken = "";
        if (loginHelper.isLoggedIn()) {
            phonelogintoken = loginHelper.getToken();
        }


        String openId = "";
        String nickName = "";


        // openId is filled from getFigureurl; without login info, both openId and nickName stay
        // empty.
        if (info != null) {
            openId = info.getFigureurl();
            nickName = info.getNickname();
        }

        // In the invalid-imei case the imei and token are still sent as given, while the eleven
        // fields from adOwnerType to srcEcpm go out as empty strings.
        RequestApi requestApi = ApiClient.createApiService(RequestApi.class);

        // 参数无效时只上报基础参数
        (StringChecker.isValid(imei)
                ? requestApi.getRewardParams(apiKey ,deviceCode ,"Android" ,appversionname ,subAppId ,imei ,phonelogintoken ,adOwnerType ,openId ,subApk ,appkey ,channelId ,platform ,contentId ,adPlacementId ,nickName ,winEcpm ,srcEcpm ,subAppTypeId)
                : requestApi.getRewardParams(apiKey ,deviceCode ,"Android" ,appversionname ,subAppId ,imei ,phonelogintoken ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,"" ,subAppTypeId))
                .subscribeOn(TaskExecutor.getScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .map(new Func1<RewardParamsResponseInfo, RewardParamsResponseInfo>() {
                    @Override
                    public RewardParamsResponseInfo call(RewardParamsResponseInfo bean) {
                        // Because map comes after observeOn, doInBackground runs on the main
                        // thread here, before the subscriber's onNext gets the same bean.
                        subscriber.doInBackground(bean);
                        return bean;
                    }

                })
                .subscribe(subscriber);
    }
}
