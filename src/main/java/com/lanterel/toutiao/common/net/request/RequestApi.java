package com.lanterel.toutiao.common.net.request;

import com.lanterel.toutiao.business.newsstream.data.model.InformationEntity;
import com.lanterel.toutiao.business.newsstream.data.model.NewsListBean;
import com.lanterel.toutiao.business.video.data.model.RelevantVideoInfos;
import com.lanterel.toutiao.common.domain.model.TitleInfo;

import java.util.List;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;
import rx.Observable;

/**
 * The requests whose address the caller gives (an ApiConstants URL), made through ApiClient.
 */
public interface RequestApi {

    // News: a page of the news feed.

    @GET("/apiGateway/news/list")
    Observable<NewsListBean> getNewsList(@Query("page") int page, @Query("pageSize") int pageSize);

    // Video: channels, a channel's list, related videos and the playback log.

    @GET
    Observable<List<TitleInfo>> getVideoChannel(@Url String url, @Query("param") String param);

    @GET
    Observable<InformationEntity> getVideoInfo(@Url String url, @Query("type") String channelId,
                                               @Query("newkey") String newkey, @Query("endkey") String endkey,
                                               @Query("city") String city, @Query("localchannelid") String localChannelId,
                                               @Query("param") String param, @Query("uid") String uid,
                                               @Query("iswifi") String iswifi, @Query("province_history") String provinceHistory,
                                               @Query("city_history") String cityHistory,
                                               @Query("location_history") String locationHistory);

    @GET
    Observable<RelevantVideoInfos> getRelevantVideos(@Url String url, @Query("type") String videoType,
                                                     @Query("newsid") String newsId, @Query("param") String param,
                                                     @Query("uid") String uid, @Query("iswifi") String iswifi,
                                                     @Query("province_history") String provinceHistory,
                                                     @Query("city_history") String cityHistory,
                                                     @Query("location_history") String locationHistory);

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postVideoOperationLog(@Url String url, @Field("param") String params);
}
