/*
 * Sets a Content-Encoding: gzip header on every outgoing request, replacing any existing value;
 * only the header changes and the body passes on as built.
 */
package com.lanterel.toutiao.common.net.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

public class ContentEncodingInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        //重新处理添加头部
        request = request
                .newBuilder()
                .header("Content-Encoding", "gzip")
                .build();
        return chain.proceed(request);
    }
}
