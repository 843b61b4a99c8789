/*
 * Runs blocking GET requests through one shared OkHttpClient and hands back the body text wrapped
 * in the nested Response type. Every outcome other than a successful reply comes back as null.
 */
package com.lanterel.toutiao.common.net.http.util;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Plain blocking HTTP calls, for callers already off the main thread.
 */
public class HttpHelper {

    /**
     * One client serves every call, so all calls share its connection pool and thread pools.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    /** The answer to a GET, or null when it could not be had or was not a success. */
    public static Response get(String url) {
        // try-with-resources closes the OkHttp response on every path, including an exception, so
        // its connection is released.
        try (okhttp3.Response response = CLIENT.newCall(new Request.Builder().url(url).build()).execute()) {
            // string() reads the whole body into memory. A status outside 2xx gives null, the same
            // as a failure.
            return response.isSuccessful() ? new Response(response.body().string()) : null;
        } catch (Exception e) {
            // Every exception, from a malformed URL to an IO error, becomes null, so callers
            // cannot tell the causes apart.
            return null;
        }
    }

    public static class Response {
        private final String body;

        Response(String body) {
            this.body = body;
        }

        public String getBody() {
            return body;
        }
    }
}
