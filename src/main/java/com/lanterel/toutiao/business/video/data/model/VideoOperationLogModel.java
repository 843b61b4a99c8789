/*
 * Sends one video playback event to the operation log endpoint. The caller's playback fields are
 * combined with the account and device values held by StatisticsModel into an ordered list of
 * name/value pairs. getParamsByCustomTABType turns that list into a single string, which is posted
 * asynchronously with Retrofit's enqueue. Nothing is reported back to the caller, because both the
 * response callback and the failure callback are empty.
 */
package com.lanterel.toutiao.business.video.data.model;

import android.content.Context;

import com.lanterel.toutiao.config.ApiConstants;
import com.lanterel.toutiao.common.net.request.ApiClient;
import com.lanterel.toutiao.common.net.request.RequestApi;
import com.lanterel.toutiao.common.domain.model.StatisticsModel;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoOperationLogModel extends StatisticsModel {

    public VideoOperationLogModel(Context context) {
        super(context);
    }

    /**
     * Returns at once, because enqueue runs the request on Retrofit's own thread. Each of the nine
     * arguments is sent as given, with no conversion; for example, duration and playingTime pass
     * straight into their pairs.
     */
    public void postVideoOperationLogToServer(final String newsType, final String videoType, final String index,
                                              final String url, final String duration, final String playingTime,
                                              final String currentTime, final String action, final String playPos) {

        List<NameValuePair> video_log_params = getVideoLogParams(newsType, videoType, index, url, duration, playingTime,
                currentTime, action, playPos);
        String params = getParamsByCustomTABType(video_log_params);

        RequestApi requestApi = ApiClient.createApiService(RequestApi.class);
        Call<ResponseBody> call = requestApi.postVideoOperationLog(ApiConstants.VIDEO_OPERATION_LOG_URL, params);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    public List<NameValuePair> getVideoLogParams(final String newsType, final String videoType, final String index,
                                                 final String url, final String duration, final String playingTime,
                                                 final String currentTime, final String action, final String playPos) {
        // This runs before any inherited account field such as qid or ime is read, so the list
        // must be built after it.
        refreshAccountInfo();
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("qid", qid));
        // uid takes the same ime value that is sent again under "ime" below, so that value appears
        // twice under two names.
        params.add(new BasicNameValuePair("uid", ime));
        params.add(new BasicNameValuePair("softtype", softType));
        params.add(new BasicNameValuePair("softname", softName));
        params.add(new BasicNameValuePair("newstype", newsType));
        params.add(new BasicNameValuePair("videotype", videoType));
        params.add(new BasicNameValuePair("os", osType));
        params.add(new BasicNameValuePair("idx", index));
        params.add(new BasicNameValuePair("browser_type", null));
        params.add(new BasicNameValuePair("url", url));
        params.add(new BasicNameValuePair("duration", duration));
        params.add(new BasicNameValuePair("playingTime", playingTime));
        params.add(new BasicNameValuePair("currentTime", currentTime));
        params.add(new BasicNameValuePair("action", action));
        params.add(new BasicNameValuePair("play_pos", playPos));

        // These account and device pairs follow the event pairs; the list order is the order
        // handed to getParamsByCustomTABType.
        params.add(new BasicNameValuePair("ime", ime));
        params.add(new BasicNameValuePair("appqid", appqid));
        params.add(new BasicNameValuePair("apptypeid", apptypeid));
        params.add(new BasicNameValuePair("ver", ver));
        params.add(new BasicNameValuePair("ttaccid", ttloginid));
        params.add(new BasicNameValuePair("appver", appver));
        params.add(new BasicNameValuePair("deviceid", androidID));
        // iswifi is computed from the app context at call time rather than taken from an inherited
        // field.
        params.add(new BasicNameValuePair("iswifi", NetworkUtils.getWifiFlag(AppUtils.getContext())));
        return params;
    }
}
