/*
 * Adds signed device and account headers to every request, plus optional extra headers, query
 * parameters and form fields, and reports each request's URL. Headers are built from the original
 * ones, then the configured extras, then the signed values, and the removal list is applied last.
 * A POST with a form-urlencoded body gets the configured form fields appended to its body. Any
 * other request gets them as query parameters instead. Instances come only from the nested
 * Provider, because the constructor is private.
 */
package com.lanterel.toutiao.common.net.interceptor;

import android.text.TextUtils;

import com.lanterel.common.utils.StringUtils;
import com.lanterel.toutiao.R;
import com.lanterel.toutiao.utils.AccountUtils;
import com.lanterel.toutiao.utils.AppUtils;
import com.lanterel.toutiao.utils.ReportUtils;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommonParamsInterceptor implements Interceptor {

    /**
     * These maps and the removal list start empty, and while they stay empty the loops and calls
     * that read them do nothing.
     */
    private Map<String, String> queryParams = new HashMap<>();
    private Map<String, String> formParams = new HashMap<>();
    private Map<String, String> headers = new HashMap<>();
    private List<String> removedHeaders = new ArrayList<>();

    private CommonParamsInterceptor() {

    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originRequest = chain.request();
        Request.Builder requestBuilder = originRequest.newBuilder();
        Headers.Builder headerBuilder = originRequest.headers().newBuilder();

        // headers
        // 参数签名
        Map<String, String> tmpReqParams = new HashMap<>();
        // Twelve values go in before the sign entry, so the signature covers exactly these. A null
        // value among them makes Headers.Builder.add throw below.
        tmpReqParams.put("serial-number", StringUtils.getSerialNumber());
        tmpReqParams.put("request-time", StringUtils.getRequestTime());
        tmpReqParams.put("device-id", StringUtils.getDeviceId(AppUtils.getContext()));
        tmpReqParams.put("os", "android");
        tmpReqParams.put("app-id", "YOUR_APP_ID");
        tmpReqParams.put("app-version", StringUtils.getAppVersionCode(AppUtils.getContext()) + "");
        tmpReqParams.put("market", StringUtils.getMarketName(AppUtils.getContext()));
        tmpReqParams.put("app-stage", AppUtils.getContext().getResources().getString(R.string.app_stage));
        tmpReqParams.put("customer-id", AccountUtils.getCustomerId());
        tmpReqParams.put("access-token", AccountUtils.getAccessToken());
        tmpReqParams.put("os-version", StringUtils.getOsVersion() + "");
        tmpReqParams.put("phone-models", StringUtils.getPhoneModels());

        // 添加签名
        tmpReqParams.put("sign", StringUtils.getSign(tmpReqParams, "YOUR_SIGN_KEY"));

        if (headers.size() > 0) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                // add appends rather than replaces, so a name already on the original request ends
                // up with two values.
                headerBuilder.add(entry.getKey(), entry.getValue());
            }
        }
        for (Map.Entry<String, String> entry : tmpReqParams.entrySet()) {
            headerBuilder.add(entry.getKey(), entry.getValue());
        }
        // Removal runs after all additions, so a listed name is stripped even if it came from the
        // signed set.
        if (removedHeaders.size() > 0) {
            for (String header : removedHeaders) {
                headerBuilder.removeAll(header);
            }
        }
        requestBuilder.headers(headerBuilder.build());

        // url params
        if (queryParams.size() > 0) {
            addUrlParams(originRequest, requestBuilder, queryParams);
        }

        // The subtype check matches form bodies whatever their charset parameter. Multipart or
        // JSON posts take the else branch.
        if (originRequest.method().equals("POST") && originRequest.body().contentType() != null
                && originRequest.body().contentType().subtype().equals("x-www-form-urlencoded")) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            if (formParams.size() > 0) {
                for (Map.Entry<String, String> entry : formParams.entrySet()) {
                    formBuilder.add(entry.getKey(), entry.getValue());
                }
            }

            // Both bodies are read still form-encoded, and the joined string is sent as read.
            String oldForm = readBodyAsString(originRequest.body());

            FormBody form = formBuilder.build();
            String newForm = readBodyAsString(form);
            // Skipping the join when no form fields are configured avoids a trailing "&". For
            // example, old body a=1 with formParams {b=2} gives a=1&b=2.
            if (!TextUtils.isEmpty(newForm)) {
                oldForm += "&" + readBodyAsString(form);
            }

            requestBuilder.post(RequestBody.create(MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8"), oldForm));
            // 上报接口数据
            ReportUtils.report(originRequest.url().toString() + "?" + oldForm, null);
        } else {
            // form params
            addUrlParams(originRequest, requestBuilder, formParams);
            // 上报接口数据
            ReportUtils.report(originRequest.url().toString(), null);
        }

        return chain.proceed(requestBuilder.build());
    }

    /**
     * Starts from the original request's URL, not the URL already on the builder.
     * addQueryParameter encodes and appends, so an existing key gains a second value.
     */
    private void addUrlParams(Request originRequest, Request.Builder requestBuilder, Map<String, String> params) {
        HttpUrl.Builder httpUrlBuilder = originRequest.url().newBuilder();
        if (params.size() > 0) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                httpUrlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        requestBuilder.url(httpUrlBuilder.build());
    }

    /**
     * Writes the body into a buffer and decodes it as UTF-8. A null body or an IOException yields
     * an empty string instead.
     */
    private static String readBodyAsString(RequestBody body) {
        String content = "";
        try {
            Buffer buffer = new Buffer();
            if (body != null) {
                body.writeTo(buffer);
                content = buffer.readUtf8();
            } else {
                buffer.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    public static class Provider {
        /**
         * The instance is held per Provider object, so every new Provider yields a separate
         * interceptor with its own empty maps.
         */
        CommonParamsInterceptor instance = new CommonParamsInterceptor();

        public CommonParamsInterceptor getInstance() {
            return instance;
        }
    }
}
