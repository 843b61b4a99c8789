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

import e.aa;

import g.c_2;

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

    @GET("/apiGateway/user/starting")
    c_2<BaseEntity> getStarting();

    @GET("/apiGateway/activity/share_income")
    c_2<BaseEntity> getShareIncome();

    @GET("/apiGateway/activity/getTasks")
    c_2<TaskListBean> getTasks();

    @FormUrlEncoded
    @POST("/apiGateway/user/authlogin")
    c_2<UserInfoBean> authLogin(@Field("authType") int authType,
                                @Field("onlyId") String onlyId,
                                @Field("nickName") String nickName,
                                @Field("headurl") String headurl,
                                @Field("sex") int sex,
                                @Field("country") String country,
                                @Field("province") String province,
                                @Field("city") String city);

    @PUT("/apiGateway/user/resetpwd")
    c_2<BaseEntity> resetPassword(@Body aa requestBody);

    @GET("/apiGateway/user/checkNewandoldusers")
    c_2<CheckPhoneNumBean> checkNewAndOldUsers(@Query("phone") String phone);

    @GET("/apiGateway/user/getSmsCode")
    c_2<BaseEntity> getSmsCode(@Query("phone") String phone, @Query("smsCodeType") int smsCodeType);

    @GET("/apiGateway/accounts/details/small")
    c_2<CoinDetailBean> getSmallAccountDetails(@Query("accountId") String accountId, @Query("page") int page, @Query("count") int count);

    @GET("/apiGateway/user/smsCodeLogin")
    c_2<UserInfoBean> smsCodeLogin(@Query("phone") String phone, @Query("smsCode") String smsCode);

    @GET("/apiGateway/user/checkSmsCode")
    c_2<BaseEntity> checkSmsCode(@Query("phone") String phone, @Query("smsCode") String smsCode, @Query("smsCodeType") int smsCodeType);

    @FormUrlEncoded
    @POST("/apiGateway/accounts/conversion")
    c_2<BaseEntity> convertAccount(@Field("money") String money, @Field("goldAccountId") String goldAccountId, @Field("smallAccountId") String smallAccountId);

    @FormUrlEncoded
    @POST("/apiGateway/treansureBox/getAtPresentTreasureBox")
    c_2<BoxCountDownInfo> getAtPresentTreasureBox(@Field("appStage") String appStage, @Field("coustomerId") String coustomerId, @Field("beginTime") String beginTime, @Field("endTime") String endTime);

    @FormUrlEncoded
    @POST("/apiGateway/news/addNewsEfficientRead")
    c_2<ProfitsMoneyBean> addNewsEfficientRead(@Field("isFront") String isFront, @Field("customerId") String customerId, @Field("newsVideoId") String newsVideoId, @Field("newsVideoType") String newsVideoType, @Field("fromAccouontId") String fromAccouontId, @Field("phone") String phone);

    @GET("/apiGateway/accounts/get")
    c_2<CoinMoneyBean> getAccount();

    @PUT("/apiGateway/user/updpwd")
    c_2<BaseEntity> updatePassword(@Body aa requestBody);

    @FormUrlEncoded
    @POST("/apiGateway/activity/goldSum")
    c_2<GoldSumBean> getGoldSum(@Field("customerId") String customerId);

    @GET("/apiGateway/accounts/details/gold")
    c_2<CoinDetailBean> getGoldAccountDetails(@Query("accountId") String accountId, @Query("page") int page, @Query("count") int count);

    @GET("/apiGateway/user/pwdLogin")
    c_2<UserInfoBean> pwdLogin(@Query("phone") String phone, @Query("pwd") String pwd);

    @FormUrlEncoded
    @POST("/apiGateway/user/register")
    c_2<UserInfoBean> register(@Field("phone") String phone, @Field("pwd") String pwd, @Field("regFrom") int regFrom);

    @FormUrlEncoded
    @POST("/apiGateway/news/addNewsVideoShare")
    c_2<BaseEntity> addNewsVideoShare(@Field("customerId") String customerId, @Field("newsVideoId") String newsVideoId, @Field("newsVideoType") String newsVideoType);

    @FormUrlEncoded
    @POST("/apiGateway/video/addVideoEfficientRead")
    c_2<ProfitsMoneyBean> addVideoEfficientRead(@Field("isFront") String isFront, @Field("customerId") String customerId, @Field("newsVideoId") String newsVideoId, @Field("newsVideoType") String newsVideoType, @Field("fromAccouontId") String fromAccouontId, @Field("phone") String phone);

    @GET("/apiGateway/accounts/readProfit")
    c_2<TodayEarningsBean> readProfit();

    @PUT("/apiGateway/user/typeinvitationcode")
    c_2<InviteCodeBean> submitInviteCode(@Body aa requestBody);

    @FormUrlEncoded
    @POST("/apiGateway/accounts/postReadRedPackage")
    c_2<RedPacketBean> postReadRedPacket(@Field("accountId") String accountId);

    @GET("/apiGateway/user/message/list")
    c_2<MessageListBean> getMessageList(@Query("msgStatus") String msgStatus, @Query("pageIndex") int pageIndex, @Query("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("/apiGateway/user/upUserMessage")
    c_2<BaseEntity> upUserMessage(@Field("picUrl") String picUrl, @Field("nick") String nick);

    @FormUrlEncoded
    @POST("/apiGateway/treansureBox/boxGetRecord")
    c_2<BoxCoinInfo> getBoxRecord(@Field("beginTime") String beginTime, @Field("endTime") String endTime, @Field("treasureBoxId") String treasureBoxId, @Field("customerInfoId") String customerInfoId, @Field("fromAccouontId") String fromAccouontId, @Field("appStage") String appStage);

    @GET("/apiGateway/user/logout")
    c_2<CoinDetailBean> logout();

    @PUT("/apiGateway/user/message/updating")
    c_2<MessageListBean> updateMessageStatus(@Body aa requestBody);

    @FormUrlEncoded
    @POST("/apiGateway/accounts/postReadDubble")
    c_2<BaseEntity> postReadDouble(@Field("customerId") String customerId);

    @FormUrlEncoded
    @POST("/apiGateway/activity/selectCheckInfoByCustomerId.do")
    c_2<SignBean> getCheckInInfo(@Field("customerId") String customerId, @Field("appStage") String appStage);

    @GET("/apiGateway/accounts/myPromote")
    c_2<InviteBean> getMyPromote();

    @FormUrlEncoded
    @POST("/apiGateway/activity/checkIn.do")
    c_2<BaseEntity> checkIn(@Field("customerId") String customerId, @Field("appStage") String appStage);

    @GET("/apiGateway/user/getuserinfo")
    c_2<UserInfoBean> getUserInfo();

    @FormUrlEncoded
    @POST("/apiGateway/user/feedback")
    c_2<BaseEntity> submitFeedback(@Field("phone") String phone, @Field("content") String content);

    @GET("/systemApi/rule/getRuleList")
    c_2<ProfitsRuleBean> getRuleList();

    @FormUrlEncoded
    @POST("/systemApi/appVersion/getVersion.do")
    c_2<UpdateInfoEntity> getVersion(@Field("appType") String appType, @Field("appversion") String appversion);

}
