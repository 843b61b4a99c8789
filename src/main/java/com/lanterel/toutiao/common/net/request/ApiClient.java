/*
 * Builds three shared OkHttp clients once, when the class loads, and hands out Retrofit services
 * bound to them. apiClient adds the common signed parameters, plainClient sends requests
 * untouched, and gzipClient marks requests with a gzip Content-Encoding header. When the channel
 * counts as debug, each client also logs full bodies and exposes traffic to Stetho. Every create
 * method builds a new Retrofit against the same base URL; they differ only in client and
 * converters.
 */
package com.lanterel.toutiao.common.net.request;

import com.facebook.stetho.Stetho;
import com.facebook.stetho.okhttp3.StethoInterceptor;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.config.ApiConstants;
import com.lanterel.toutiao.config.DebugUtils;
import com.lanterel.toutiao.common.net.interceptor.CommonParamsInterceptor;
import com.lanterel.toutiao.common.net.interceptor.ContentEncodingInterceptor;
import com.lanterel.toutiao.common.net.http.interceptor.LoggingInterceptor;
import com.lanterel.toutiao.utils.DataParamUtils;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiClient {

    private static OkHttpClient apiClient;
    private static OkHttpClient plainClient;
    private static OkHttpClient gzipClient;

    static {

        // This block runs when the class is first used. AppConfig.getContext() and
        // DataParamUtils.getChannel() are read at that moment, and the debug choice is then fixed
        // for the process.
        if (DebugUtils.isDebug(DataParamUtils.getChannel())) {
            //检查网络请求
            Stetho.initializeWithDefaults(AppConfig.getContext());

            //okhttp 拦截器
            LoggingInterceptor logging = new LoggingInterceptor();
            // This one logging interceptor object is shared by all three debug clients.
            logging.setLevel(LoggingInterceptor.Level.BODY);

            // Each branch gets a fresh interceptor from a new Provider, used only by apiClient. It
            // is added before the logger, so logged requests already carry the signed headers.
            CommonParamsInterceptor interceptor = new CommonParamsInterceptor.Provider().getInstance();

            //okhttp
            apiClient = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(interceptor)
                    .addInterceptor(logging)//DEBUG 打印请求的数据
                    .addNetworkInterceptor(new StethoInterceptor())//DEBUG 查看网络请求
                    .readTimeout(15000L, TimeUnit.MILLISECONDS)
                    .build();

            //okhttp
            plainClient = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                     .addInterceptor(logging)//DEBUG 打印请求的数据
                    .addNetworkInterceptor(new StethoInterceptor())//DEBUG 查看网络请求
                    .readTimeout(15000L, TimeUnit.MILLISECONDS)
                    .build();

            // Application interceptors run in the order added, so here the logger runs before the
            // gzip header is set and logged requests do not show Content-Encoding.
            gzipClient = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(logging)//DEBUG 打印请求的数据
                     .addInterceptor(new ContentEncodingInterceptor())
                    .addNetworkInterceptor(new StethoInterceptor())//DEBUG 查看网络请求
                    .readTimeout(15000L, TimeUnit.MILLISECONDS)
                    .build();
        } else {
            // The release clients mirror the debug ones without logging or Stetho. All six set
            // 15000 ms connect and read timeouts and leave the write timeout at OkHttp's default.
            CommonParamsInterceptor interceptor = new CommonParamsInterceptor.Provider().getInstance();

            //okhttp
            apiClient = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                     .addInterceptor(interceptor)
                    .readTimeout(15000L, TimeUnit.MILLISECONDS)
                    .build();

            //okhttp
            plainClient = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .readTimeout(15000L, TimeUnit.MILLISECONDS)
                    .build();

            gzipClient = new OkHttpClient.Builder()
                    .connectTimeout(15000L, TimeUnit.MILLISECONDS)
                    .addInterceptor(new ContentEncodingInterceptor())
                    .readTimeout(15000L, TimeUnit.MILLISECONDS)
                    .build();
        }
    }

    /**
     * Gson bodies with RxJava Observables over apiClient. A new Retrofit is built on each call, so
     * keep the returned service rather than calling this repeatedly.
     */
    public static <S> S createApiService(Class<S> serviceClass) {
        return new Retrofit.Builder()
                .baseUrl(ApiConstants.BASE_URL)
                 .client(apiClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }

    /**
     * Same converters as createApiService, but over gzipClient, which adds no common signed
     * parameters.
     */
    public static <S> S createGzipService(Class<S> serviceClass) {
        return new Retrofit.Builder()
                .baseUrl(ApiConstants.BASE_URL)
                 .client(gzipClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }

    /**
     * With no converter or call adapter, service methods here are limited to Retrofit's built-ins,
     * such as Call<ResponseBody>.
     */
    public static <S> S createRawService(Class<S> serviceClass) {
        return new Retrofit.Builder()
                .baseUrl(ApiConstants.BASE_URL)
                .client(apiClient)
                .build()
                .create(serviceClass);
    }

    /**
     * The scalars converter turns bodies into String or primitive types, as String-returning
     * services such as AppReportService need.
     */
    public static <S> S createStringService(Class<S> serviceClass) {
        return new Retrofit.Builder()
                .baseUrl(ApiConstants.BASE_URL)
                 .client(apiClient)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }

    /**
     * Gson and RxJava as in createApiService, but over plainClient, so no common headers, signing
     * or reporting are applied.
     */
    public static <S> S createPlainService(Class<S> serviceClass) {
        return new Retrofit.Builder()
                .baseUrl(ApiConstants.BASE_URL)
                .client(plainClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }
}
