/*
 * Declares the app's HTTP calls as a Retrofit interface, and ApiClient builds its implementation.
 * Methods with a fixed path starting with "/" resolve it against the host of the client's base
 * URL. Methods taking @Url use the full address the caller passes, which lets one interface reach
 * several hosts, WeChat and Weibo among them. Most calls return RxJava Observables, which send
 * nothing until someone subscribes. The two that return Call send nothing until execute or enqueue
 * is called. @FormUrlEncoded methods send their @Field values as a form body, and Retrofit
 * percent-encodes @Query values unless a parameter is marked encoded.
 */
package com.lanterel.toutiao.common.net.request;

import com.lanterel.toutiao.business.live.data.model.LiveCenterInfo;
import com.lanterel.toutiao.business.live.data.model.LiveRoomInfo;
import com.lanterel.toutiao.business.message.bean.CommentOrZanInfo;
import com.lanterel.toutiao.business.commentary.bean.ReviewResponseInfo;
import com.lanterel.toutiao.business.hotnews.data.model.NewsDetailResponseInfo;
import com.lanterel.toutiao.business.newsstream.data.model.InformationEntity;
import com.lanterel.toutiao.business.newsstream.data.model.NewsListBean;
import com.lanterel.toutiao.business.reward.bean.RewardParamsResponseInfo;
import com.lanterel.toutiao.business.reward.bean.RewardStatusResponseInfo;
import com.lanterel.toutiao.business.thirdplatform.bean.SinaUserInfo;
import com.lanterel.toutiao.business.thirdplatform.bean.WeChatInfo;
import com.lanterel.toutiao.business.video.data.model.RelevantVideoInfos;
import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.common.bean.InviteLinkInfo;
import com.lanterel.toutiao.common.domain.model.ContactResponseInfo;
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

    /**
     * The article address goes as a query parameter, so Retrofit percent-encodes it and the full
     * URL arrives as one value.
     */
    @GET("/apiGateway/news/detail")
    Observable<NewsDetailResponseInfo> getNewsDetail(@Query("url") String url);

    // Comments of a news or video page: a page after endkey (none: the first), and a new comment
    // or, with rowkey, a reply to that comment.

    @GET("/apiGateway/comment/list")
    Observable<ReviewResponseInfo> getComments(@Query("url") String url, @Query("endkey") String endkey);

    @FormUrlEncoded
    @POST("/apiGateway/comment/add")
    Observable<ReviewResponseInfo> addComment(@Field("url") String url, @Field("content") String content,
                                              @Field("rowkey") String rowkey);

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

    /**
     * Takes the same uid, iswifi and history parameters as getVideoInfo. newsid names the video
     * the related items are wanted for, and type carries the video type.
     */
    @GET
    Observable<RelevantVideoInfos> getRelevantVideos(@Url String url, @Query("type") String videoType,
                                                     @Query("newsid") String newsId, @Query("param") String param,
                                                     @Query("uid") String uid, @Query("iswifi") String iswifi,
                                                     @Query("province_history") String provinceHistory,
                                                     @Query("city_history") String cityHistory,
                                                     @Query("location_history") String locationHistory);

    /**
     * Returns a Call, so the caller picks execute, on a thread other than the main one, or
     * enqueue. The ResponseBody it yields must be closed after use, because it holds the
     * connection open until then.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> postVideoOperationLog(@Url String url, @Field("param") String params);

    // Reward ads: the status of an issued reward, and the parameters for showing one.

    @GET("/apiGateway/reward/status")
    Observable<RewardStatusResponseInfo> getRewardStatus(@Query("type") String type, @Query("sign") String sign);

    /**
     * Nineteen form fields, all Strings, in this order. Arguments passed out of order still
     * compile, so callers must match each name with care. Any that are null are left out of the
     * form.
     */
    @FormUrlEncoded
    @POST("/apiGateway/reward/params")
    Observable<RewardParamsResponseInfo> getRewardParams(@Field("apiKey") String apiKey, @Field("deviceCode") String deviceCode,
                                                         @Field("os") String os, @Field("appversionname") String appVersionName,
                                                         @Field("subAppId") String subAppId, @Field("imei") String imei,
                                                         @Field("phonelogintoken") String phoneLoginToken,
                                                         @Field("adOwnerType") String adOwnerType, @Field("openId") String openId,
                                                         @Field("subApk") String subApk, @Field("appkey") String appkey,
                                                         @Field("channelId") String channelId, @Field("platform") String platform,
                                                         @Field("contentId") String contentId,
                                                         @Field("adPlacementId") String adPlacementId,
                                                         @Field("nickName") String nickName, @Field("winEcpm") String winEcpm,
                                                         @Field("srcEcpm") String srcEcpm, @Field("subAppTypeId") String subAppTypeId);

    // Third-party sign-in: the user's profile at WeChat and at Weibo (the callers give those services' URLs).

    @GET
    Observable<WeChatInfo> getWeChatUserInfo(@Url String url, @Query("access_token") String accessToken,
                                             @Query("openid") String openid);

    /**
     * As with getWeChatUserInfo, the caller gives the full URL, so the request goes to that
     * service's host and not to the app's base URL. The access token travels as a query parameter.
     */
    @GET
    Observable<SinaUserInfo> getSinaUserInfo(@Url String url, @Query("access_token") String accessToken,
                                             @Query("uid") String uid);

    // Live: a user's contact text. softStore is the content in Base64; the form encoding keeps its
    // '+' whole.

    @FormUrlEncoded
    @POST
    Call<ContactResponseInfo> reportContact(@Url String url, @Field("uid") String uid, @Field("loginId") String loginId,
                                            @Field("content") String content, @Field("token") String token,
                                            @Field("imei") String imei, @Field("channelId") String channelId,
                                            @Field("softType") String softType, @Field("softName") String softName,
                                            @Field("appqid") String appqid, @Field("apptypeid") String apptypeid,
                                            @Field("ver") String ver, @Field("osType") String osType,
                                            @Field("appver") String appver, @Field("device") String device,
                                            @Field("softStore") String softStore);

    // Sharing: the invite links for the share channels; links is already Base64 and URL-encoded.

    @GET
    Observable<InviteLinkInfo> getInviteLink(@Url String url, @Query(value = "links", encoded = true) String links);

    // Message centre: a page ("0", "1", …) of comment replies or likes, and marking them read.

    @GET
    Observable<CommentOrZanInfo> getCommentOrZanPage(@Url String url, @Query("page") String page);

    /**
     * A form POST that marks messages of the given type as read for accountId. The reply comes
     * back as a BaseEntity.
     */
    @FormUrlEncoded
    @POST
    Observable<BaseEntity> markRead(@Url String url, @Field("accountId") String accountId, @Field("type") String type);

    // Live: the rooms, the user's live profile and authority, and asking for authority.

    @GET
    Observable<LiveRoomInfo> getLiveRooms(@Url String url);

    /**
     * Takes no arguments and answers with a LiveCenterInfo, the same type that
     * requestLiveAuthority returns.
     */
    @GET("/apiGateway/live/center")
    Observable<LiveCenterInfo> getLiveCenter();

    /**
     * A form POST carrying the account that asks for authority. The reply is a LiveCenterInfo, so
     * the caller can read the state that follows straight from it.
     */
    @FormUrlEncoded
    @POST("/apiGateway/live/authority")
    Observable<LiveCenterInfo> requestLiveAuthority(@Field("accountId") String accountId);
    // Push: the logged-in user opened the "wake up a friend" push that account pushaccid sent.

    @FormUrlEncoded
    @POST("/apiGateway/push/wakeUp")
    Observable<BaseEntity> uploadWakeUp(@Field("pushaccid") String pushaccid, @Field("pushts") String pushts,
                                        @Field("url") String url);
}
