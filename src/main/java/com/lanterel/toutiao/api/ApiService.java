/*
 * Declares the app's HTTP endpoints as a Retrofit interface, where each method's annotations give
 * the verb, path and parameters, and its return type gives the bean the response body is parsed
 * into. Calls return RxJava 1 Observables, and Retrofit's RxJava adapter sends nothing until one
 * is subscribed. Paths begin with "/", so Retrofit resolves them against the host of the base URL
 * and drops any path the base URL carries. Endpoints sit under two prefixes, /apiGateway and
 * /systemApi.
 */
package com.lanterel.toutiao.api;

import com.lanterel.toutiao.common.bean.BaseEntity;
import com.lanterel.toutiao.taskcenter.bean.GoldSumBean;
import com.lanterel.toutiao.taskcenter.bean.SignBean;
import com.lanterel.toutiao.taskcenter.bean.TaskListBean;
import com.lanterel.toutiao.usercenter.bean.BoxCoinInfo;
import com.lanterel.toutiao.usercenter.bean.BoxCountDownInfo;
import com.lanterel.toutiao.usercenter.bean.CheckPhoneNumBean;
import com.lanterel.toutiao.usercenter.bean.CoinDetailBean;
import com.lanterel.toutiao.usercenter.bean.CoinMoneyBean;
import com.lanterel.toutiao.usercenter.bean.InviteBean;
import com.lanterel.toutiao.usercenter.bean.InviteCodeBean;
import com.lanterel.toutiao.usercenter.bean.MessageListBean;
import com.lanterel.toutiao.usercenter.bean.ProfitsMoneyBean;
import com.lanterel.toutiao.usercenter.bean.ProfitsRuleBean;
import com.lanterel.toutiao.usercenter.bean.RedPacketBean;
import com.lanterel.toutiao.usercenter.bean.TodayEarningsBean;
import com.lanterel.toutiao.usercenter.bean.UpdateInfoEntity;
import com.lanterel.toutiao.usercenter.bean.UserInfoBean;

import okhttp3.RequestBody;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Api服务
 */
public interface ApiService {

    /**
     * Takes no parameters and reads only the common BaseEntity envelope, so any extra fields in
     * the response are not mapped.
     */
    @GET("/apiGateway/user/starting")
    Observable<BaseEntity> getStarting();

    @GET("/apiGateway/activity/share_income")
    Observable<BaseEntity> getShareIncome();

    @GET("/apiGateway/activity/getTasks")
    Observable<TaskListBean> getTasks();

    @FormUrlEncoded
    @POST("/apiGateway/user/authlogin")
    Observable<UserInfoBean> authLogin(@Field("authType") int authType,
                                @Field("onlyId") String onlyId,
                                @Field("nickName") String nickName,
                                @Field("headurl") String headurl,
                                @Field("sex") int sex,
                                @Field("country") String country,
                                @Field("province") String province,
                                @Field("city") String city);

    /**
     * The caller builds the RequestBody and its content type, and Retrofit sends a RequestBody
     * through without conversion.
     */
    @PUT("/apiGateway/user/resetpwd")
    Observable<BaseEntity> resetPassword(@Body RequestBody requestBody);

    @GET("/apiGateway/user/checkNewandoldusers")
    Observable<CheckPhoneNumBean> checkNewAndOldUsers(@Query("phone") String phone);

    @GET("/apiGateway/user/getSmsCode")
    Observable<BaseEntity> getSmsCode(@Query("phone") String phone, @Query("smsCodeType") int smsCodeType);

    /**
     * Paged by page and count, so page=2 with count=20 adds "page=2&count=20" after accountId in
     * the query string.
     */
    @GET("/apiGateway/accounts/details/small")
    Observable<CoinDetailBean> getSmallAccountDetails(@Query("accountId") String accountId, @Query("page") int page, @Query("count") int count);

    /**
     * Unlike pwdLogin, the phone and code go in the URL query rather than a form body.
     */
    @GET("/apiGateway/user/smsCodeLogin")
    Observable<UserInfoBean> smsCodeLogin(@Query("phone") String phone, @Query("smsCode") String smsCode);

    @GET("/apiGateway/user/checkSmsCode")
    Observable<BaseEntity> checkSmsCode(@Query("phone") String phone, @Query("smsCode") String smsCode, @Query("smsCodeType") int smsCodeType);

    /**
     * money is a String, so the server receives it exactly as the caller formatted it.
     */
    @FormUrlEncoded
    @POST("/apiGateway/accounts/conversion")
    Observable<BaseEntity> convertAccount(@Field("money") String money, @Field("goldAccountId") String goldAccountId, @Field("smallAccountId") String smallAccountId);

    /**
     * The quoted keys, such as "coustomerId", are what the server receives; renaming the Java
     * parameter changes nothing on the wire, but editing the string does.
     */
    @FormUrlEncoded
    @POST("/apiGateway/treansureBox/getAtPresentTreasureBox")
    Observable<BoxCountDownInfo> getAtPresentTreasureBox(@Field("appStage") String appStage, @Field("coustomerId") String coustomerId, @Field("beginTime") String beginTime, @Field("endTime") String endTime);

    /**
     * Takes the same six form keys as addVideoEfficientRead and differs only in path.
     */
    @FormUrlEncoded
    @POST("/apiGateway/news/addNewsEfficientRead")
    Observable<ProfitsMoneyBean> addNewsEfficientRead(@Field("isFront") String isFront, @Field("customerId") String customerId, @Field("newsVideoId") String newsVideoId, @Field("newsVideoType") String newsVideoType, @Field("fromAccouontId") String fromAccouontId, @Field("phone") String phone);

    @GET("/apiGateway/accounts/get")
    Observable<CoinMoneyBean> getAccount();

    @PUT("/apiGateway/user/updpwd")
    Observable<BaseEntity> updatePassword(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("/apiGateway/activity/goldSum")
    Observable<GoldSumBean> getGoldSum(@Field("customerId") String customerId);

    /**
     * Same query shape as getSmallAccountDetails, aimed at the gold details path.
     */
    @GET("/apiGateway/accounts/details/gold")
    Observable<CoinDetailBean> getGoldAccountDetails(@Query("accountId") String accountId, @Query("page") int page, @Query("count") int count);

    /**
     * Sends phone and pwd as form fields in the POST body, not in the URL.
     */
    @FormUrlEncoded
    @POST("/apiGateway/user/pwdLogin")
    Observable<UserInfoBean> pwdLogin(@Field("phone") String phone, @Field("pwd") String pwd);

    /**
     * regFrom is an int and is sent as its decimal text.
     */
    @FormUrlEncoded
    @POST("/apiGateway/user/register")
    Observable<UserInfoBean> register(@Field("phone") String phone, @Field("pwd") String pwd, @Field("regFrom") int regFrom);

    @FormUrlEncoded
    @POST("/apiGateway/news/addNewsVideoShare")
    Observable<BaseEntity> addNewsVideoShare(@Field("customerId") String customerId, @Field("newsVideoId") String newsVideoId, @Field("newsVideoType") String newsVideoType);

    /**
     * Keys match addNewsEfficientRead, including the spelling "fromAccouontId".
     */
    @FormUrlEncoded
    @POST("/apiGateway/video/addVideoEfficientRead")
    Observable<ProfitsMoneyBean> addVideoEfficientRead(@Field("isFront") String isFront, @Field("customerId") String customerId, @Field("newsVideoId") String newsVideoId, @Field("newsVideoType") String newsVideoType, @Field("fromAccouontId") String fromAccouontId, @Field("phone") String phone);

    @GET("/apiGateway/accounts/readProfit")
    Observable<TodayEarningsBean> readProfit();

    /**
     * Like the other PUT calls, the caller supplies the whole body.
     */
    @PUT("/apiGateway/user/typeinvitationcode")
    Observable<InviteCodeBean> submitInviteCode(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("/apiGateway/accounts/postReadRedPackage")
    Observable<RedPacketBean> postReadRedPacket(@Field("accountId") String accountId);

    /**
     * This endpoint pages with pageIndex and pageSize, not the page and count used by the account
     * detail calls.
     */
    @GET("/apiGateway/user/message/list")
    Observable<MessageListBean> getMessageList(@Query("msgStatus") String msgStatus, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("/apiGateway/user/upUserMessage")
    Observable<BaseEntity> upUserMessage(@Field("picUrl") String picUrl, @Field("nick") String nick);

    /**
     * Sends six form keys; beginTime, endTime and appStage are also sent by
     * getAtPresentTreasureBox.
     */
    @FormUrlEncoded
    @POST("/apiGateway/treansureBox/boxGetRecord")
    Observable<BoxCoinInfo> getBoxRecord(@Field("beginTime") String beginTime, @Field("endTime") String endTime, @Field("treasureBoxId") String treasureBoxId, @Field("customerInfoId") String customerInfoId, @Field("fromAccouontId") String fromAccouontId, @Field("appStage") String appStage);

    @GET("/apiGateway/user/logout")
    Observable<CoinDetailBean> logout();

    /**
     * The body is built by the caller and the response is parsed as a MessageListBean.
     */
    @PUT("/apiGateway/user/message/updating")
    Observable<MessageListBean> updateMessageStatus(@Body RequestBody requestBody);

    @FormUrlEncoded
    @POST("/apiGateway/accounts/postReadDubble")
    Observable<BaseEntity> postReadDouble(@Field("customerId") String customerId);

    /**
     * ".do" is part of the literal path. The form keys are the same as checkIn's.
     */
    @FormUrlEncoded
    @POST("/apiGateway/activity/selectCheckInfoByCustomerId.do")
    Observable<SignBean> getCheckInInfo(@Field("customerId") String customerId, @Field("appStage") String appStage);

    @GET("/apiGateway/accounts/myPromote")
    Observable<InviteBean> getMyPromote();

    @FormUrlEncoded
    @POST("/apiGateway/activity/checkIn.do")
    Observable<BaseEntity> checkIn(@Field("customerId") String customerId, @Field("appStage") String appStage);

    /**
     * No parameters are sent and the response is parsed into the same UserInfoBean the login calls
     * return.
     */
    @GET("/apiGateway/user/getuserinfo")
    Observable<UserInfoBean> getUserInfo();

    /** Binds a phone (checked by an SMS code of type 10) to the logged-in account. */
    @FormUrlEncoded
    @POST("/apiGateway/user/bindPhone")
    Observable<BaseEntity> bindPhone(@Field("phone") String phone, @Field("smsCode") String smsCode);

    /**
     * Both values are sent as form fields, and a null one is left out of the body.
     */
    @FormUrlEncoded
    @POST("/apiGateway/user/feedback")
    Observable<BaseEntity> submitFeedback(@Field("phone") String phone, @Field("content") String content);

    /**
     * Uses the /systemApi prefix, so it resolves on the same host as the gateway calls.
     */
    @GET("/systemApi/rule/getRuleList")
    Observable<ProfitsRuleBean> getRuleList();

    /**
     * The key is spelled "appversion" in lowercase, while the other keys here use camel case.
     */
    @FormUrlEncoded
    @POST("/systemApi/appVersion/getVersion.do")
    Observable<UpdateInfoEntity> getVersion(@Field("appType") String appType, @Field("appversion") String appversion);

}
