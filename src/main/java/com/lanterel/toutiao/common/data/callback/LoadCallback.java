/*
 * Three outcome methods, each returning a boolean to its caller.
 */
package com.lanterel.toutiao.common.data.callback;

/**
 * The outcome of a load: done, refused by the server (its message), or no network.
 */
public interface LoadCallback {
    boolean onLoaded();

    boolean onFailure(String msg);

    boolean onNetworkError();
}
