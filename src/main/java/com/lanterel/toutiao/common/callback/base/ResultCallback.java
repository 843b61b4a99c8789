/*
 * A generic one-method callback that takes the result as its argument.
 */
package com.lanterel.toutiao.common.callback.base;

/**
 * Receives one result.
 */
public interface ResultCallback<T> {
    void onResult(T result);
}
