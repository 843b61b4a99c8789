/*
 * Implementations must supply all seven outcome methods, because this interface gives none of them
 * a default body.
 */
package com.lanterel.toutiao.common.net.http;

/**
 * The outcomes of one request; each returns whether it was handled.
 */
public interface ResponseCallback {

    boolean onSuccess(Object object);

    boolean onError();

    boolean onNetworkError();

    boolean onNoData();

    boolean onErrorCode(int type);

    boolean onErrorTips(String tips);

    boolean onOpenUrl(int start, String url);
}
