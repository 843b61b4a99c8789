// Stand-in for Stetho's OkHttp interceptor (not served by the registries here): it passes each
// request on unchanged, as there is no inspector to report to.
package com.facebook.stetho.okhttp3;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class StethoInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Stetho's own interceptor also reports each exchange to DevTools.
        return chain.proceed(chain.request());
    }
}
