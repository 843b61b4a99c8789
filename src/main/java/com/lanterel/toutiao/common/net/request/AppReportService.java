/*
 * Declares one form-encoded POST of fifteen app and device fields to a URL supplied per call,
 * returning the response body as a String.
 */
package com.lanterel.toutiao.common.net.request;

import rx.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface AppReportService {

    @FormUrlEncoded
    @POST
    Observable<String> postAppInfo(@Url String url,
                                   @Field("key") String key,
                                   @Field("column") String column,
                                   @Field("type") String type,
                                   @Field("softtype") String softtype,
                                   @Field("softname") String softname,
                                   @Field("ime") String ime,
                                   @Field("appqid") String appqid,
                                   @Field("apptypeid") String apptypeid,
                                   @Field("ver") String ver,
                                   @Field("os") String os,
                                   @Field("ttaccid") String ttaccid,
                                   @Field("appver") String appver,
                                   @Field("deviceid") String deviceid,
                                   @Field("position") String position,
                                   @Field("iswifi") String iswifi);
}
