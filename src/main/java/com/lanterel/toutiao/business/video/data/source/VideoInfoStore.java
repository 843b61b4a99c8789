/*
 * Fetches a channel's video feed over the network and reads or writes cached feeds. fetchVideoInfo
 * builds the request from the paging keys, the channel and city, a tab-joined device string, the
 * user id, a Wi-Fi flag and the cached location history. The subscriber processes the result with
 * doInBackground on an io thread before the result is delivered on the main thread. readVideoInfo
 * and writeVideoInfo wrap CacheUtils using a prefix and key that the caller supplies.
 */
package com.lanterel.toutiao.business.video.data.source;

import android.content.Context;
import android.text.TextUtils;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.common.utils.cache.CacheUtils;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.business.newsstream.data.model.InformationEntity;
import com.lanterel.toutiao.config.ApiConstants;
import com.lanterel.toutiao.config.AppConstants;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.RequestApi;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.DataParamUtils;
import com.lanterel.toutiao.utils.NetworkUtils;
import com.lanterel.toutiao.utils.push.AppLocationHistory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class VideoInfoStore {

    public void fetchVideoInfo(Context ctx, final BaseSubscriber<InformationEntity> subscriber,
                               String channelId, String newkey, String endkey, String city,
                               String localChannelId) {
        // 生成API请求实例
        RequestApi requestApi = ApiClient.createApiService(RequestApi.class);
        // 请求URL
        String url = ApiConstants.VIDEO_INFO_URL;
        // 参数拼接
        String uid = AppConfig.uid;
        String iswifi = NetworkUtils.getWifiFlag(AppUtils.getContext());
        // Empty or null location values are sent as the text "null", never as an empty parameter.
        String provinceHistory = AppLocationHistory.cachedProvince;
        if (TextUtils.isEmpty(provinceHistory)) {
            provinceHistory = "null";
        }
        String cityHistory = AppLocationHistory.cachedCity;
        if (TextUtils.isEmpty(cityHistory)) {
            cityHistory = "null";
        }
        String locationHistory = AppLocationHistory.getLocationHistory();
        if (TextUtils.isEmpty(locationHistory)) {
            locationHistory = "null";
        }

        Observable<InformationEntity> request = requestApi.getVideoInfo(url, channelId, newkey, endkey,
                city, localChannelId, buildParam(), uid, iswifi, provinceHistory, cityHistory, locationHistory);
        // The order matters here. The first observeOn keeps doOnNext, and with it doInBackground's
        // work, on an io thread; only the second observeOn moves onNext, onError and onCompleted
        // to the main thread. The return value of doInBackground is discarded.
        request.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(new Action1<InformationEntity>() {
                    @Override
                    public void call(InformationEntity informationEntity) {
                        subscriber.doInBackground(informationEntity);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Returns null when nothing is cached under this prefix and key, or when the stored object is
     * not an InformationEntity, so every caller must handle a miss.
     */
    public InformationEntity readVideoInfo(Context ctx, String prefix, String key) {
        Object object = CacheUtils.readObject(ctx, prefix, key);

        InformationEntity videoInfo;
        if (object != null && object instanceof InformationEntity) {
            videoInfo = (InformationEntity) object;
        } else {
            videoInfo = null;
        }
        return videoInfo;
    }

    /**
     * Stores info under the same prefix and key pair that readVideoInfo looks up.
     */
    public void writeVideoInfo(Context ctx, String prefix, String key, InformationEntity info) {
        CacheUtils.writeObject(ctx, prefix, key, info);
    }

    /**
     * Ten values are joined with tabs, nine separators in all, and the order is fixed. For
     * example, vernum "5" followed by apiId "7" begins the string "5\t7\t". A null value becomes
     * the text "null" through StringBuilder.append.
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
        sb.append(vernum).append("\t").
                append(ApiId).append("\t").
                append(qid).append("\t").
                append(imei).append("\t").
                append(mac).append("\t").
                append(androidId).append("\t").
                append(ttloginid).append("\t").
                append(nettype).append("\t").
                append(cityCode).append("\t").
                append(isf);
        return sb.toString();
    }
}
