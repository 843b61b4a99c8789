/*
 * Fetches the list of video channels as TitleInfo items. fetchVideoChannel appends "?" to the
 * channel URL, sends a tab-joined string of ten device and app values as a separate argument, and
 * lets the subscriber's doInBackground judge the list before it is delivered, storing that verdict
 * through setResult.
 */
package com.lanterel.toutiao.business.video.data.model;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.toutiao.config.ApiConstants;
import com.lanterel.toutiao.config.AppConstants;
import com.lanterel.toutiao.common.domain.model.TitleInfo;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.RequestApi;
import com.lanterel.toutiao.utils.DataParamUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VideoChannelModel {

    /**
     * Placed between each pair of the ten values in buildParam, so a full string has nine of them.
     */
    private static final String SEPARATOR = "\t";

    public void fetchVideoChannel(final BaseSubscriber<List<TitleInfo>> subscriber) {
        // 生成API请求实例
        RequestApi requestApi = ApiClient.createApiService(RequestApi.class);
        // 拼接请求URL
        StringBuilder builder = new StringBuilder(ApiConstants.VIDEO_CHANNEL_URL);
        // The query marker is added to the URL here; the parameter string travels as its own
        // argument to getVideoChannel.
        builder.append("?");
        String url = builder.toString();

        Observable<List<TitleInfo>> request = requestApi.getVideoChannel(url, buildParam());
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.computation())
                .map(new Func1<List<TitleInfo>, List<TitleInfo>>() {
                    @Override
                    public List<TitleInfo> call(List<TitleInfo> titleInfo) {
                        // This map sits after observeOn, so doInBackground runs on the Android
                        // main thread; setResult is called before the same list reaches the
                        // subscriber's onNext, and the list passes through unchanged.
                        boolean isSuccess = subscriber.doInBackground(titleInfo);
                        subscriber.setResult(isSuccess);
                        return titleInfo;
                    }
                })
                .subscribe(subscriber);
    }

    /**
     * The field order is fixed and the server sees only positions, not names. A null value appears
     * as the text "null", because StringBuilder.append writes that for a null String.
     */
    private String buildParam() {
        String vernum = AppConstants.vernum;
        String ApiId = AppConstants.apiId;
        String qid = DataParamUtils.getQid();
        String imei = DataParamUtils.getImei();
        String mac = DataParamUtils.getMac();
        String androidId = DataParamUtils.getAndroidId();
        String ttloginid = DataParamUtils.getTtloginid();
        String nettype = DataParamUtils.getNetType();
        String cityCode = DataParamUtils.getCityCode();
        String isf = DataParamUtils.getIsf();

        StringBuilder sb = new StringBuilder();
        sb.append(vernum).append(SEPARATOR).
                append(ApiId).append(SEPARATOR).
                append(qid).append(SEPARATOR).
                append(imei).append(SEPARATOR).
                append(mac).append(SEPARATOR).
                append(androidId).append(SEPARATOR).
                append(ttloginid).append(SEPARATOR).
                append(nettype).append(SEPARATOR).
                append(cityCode).append(SEPARATOR).
                append(isf);
        return sb.toString();
    }
}
