package com.lanterel.toutiao.common.net.request;

import com.lanterel.toutiao.business.newsstream.data.model.NewsListBean;

import retrofit2.http.GET;
import retrofit2.http.Query;
import rx.Observable;

public interface RequestApi {

    @GET("/apiGateway/news/list")
    Observable<NewsListBean> getNewsList(@Query("page") int page, @Query("pageSize") int pageSize);
}
