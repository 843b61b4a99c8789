package com.lanterel.toutiao.common.net.interceptor;

import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.NetworkUtils;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class CacheInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        Request request = chain.request();
        // FORCE_CACHE makes OkHttp answer only from its cache; with no usable cached entry the
        // call fails with 504 rather than touching the network.
        if (!NetworkUtils.isNetworkAvailable(AppUtils.getContext())) {//如果没有网络 从缓存获取
            request = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build();
        }

        Response response = chain.proceed(request);
        if (NetworkUtils.isNetworkAvailable(AppUtils.getContext())) {

            int networkMaxAge = 0;
            response = response.newBuilder().header("Cache-Control", "public, max-age=" + networkMaxAge).removeHeader("Pragma").build();
        } else {
            // 2419200 seconds is 28 days × 86400 seconds.
            int cacheMaxAge = 2419200;//缓存存留4个星期
            response = response.newBuilder().header("Cache-Control", "public, only-if-cached, max-stale=" + cacheMaxAge).removeHeader("Pragma").build();

        }

        return response;
    }
}
