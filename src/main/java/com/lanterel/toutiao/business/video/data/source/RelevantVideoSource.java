/*
 * Requests the videos related to one news item. fetchRelevantVideos sends the video type and news
 * id along with a tab-joined device parameter string, the user id, a Wi-Fi flag, and the cached
 * province, city and location history. The caller's subscriber is subscribed on an io thread and
 * gets its results, and its unsubscription, on the main thread.
 */
package com.lanterel.toutiao.business.video.data.source;

import android.text.TextUtils;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.business.video.data.model.RelevantVideoInfos;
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
import rx.schedulers.Schedulers;

public class RelevantVideoSource {

    public void fetchRelevantVideos(String videoType, String newsId,
                                    BaseSubscriber<RelevantVideoInfos> subscriber) {
        RequestApi requestApi = ApiClient.createApiService(RequestApi.class);
        String uid = AppConfig.uid;
        String iswifi = NetworkUtils.getWifiFlag(AppUtils.getContext());
        // Each empty or null location value is sent as the four-letter text "null" instead of an
        // empty value, so all three location parameters are always present.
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
        Observable<RelevantVideoInfos> request = requestApi.getRelevantVideos(ApiConstants.RELEVANT_VIDEO_URL, videoType,
                newsId, buildParam(), uid, iswifi, provinceHistory, cityHistory, locationHistory);
        // Unlike the channel and feed fetches, no hook runs on the result; the response goes
        // straight to the subscriber.
        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * Joins ten values with tabs in a fixed order, giving nine separators. For example, vernum "5"
     * and apiId "7" start the string as "5\t7\t". A null value is written as the text "null".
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
