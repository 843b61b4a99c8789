/*
 * Wraps OkHttp's HttpLoggingInterceptor and sends its lines to the Android log under the tag
 * OkHttp. A Level enum of its own sets how much of each request and response is written.
 */
package com.lanterel.toutiao.common.net.http.interceptor;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Logs each request and response to the Android log, at the chosen level.
 */
public class LoggingInterceptor implements Interceptor {

    /**
     * These names must match HttpLoggingInterceptor.Level exactly, because setLevel maps by name.
     * A constant with any other name would make valueOf throw IllegalArgumentException.
     */
    public enum Level {
        NONE, BASIC, HEADERS, BODY
    }

    private final HttpLoggingInterceptor logger = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.d("OkHttp", message);
        }
    });

    public void setLevel(Level level) {
        logger.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Hands the whole chain to the wrapped logger. Until setLevel is called, that logger keeps
        // OkHttp's default level, NONE, so nothing is written.
        return logger.intercept(chain);
    }
}
