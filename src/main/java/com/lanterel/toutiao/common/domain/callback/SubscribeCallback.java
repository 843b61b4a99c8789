package com.lanterel.toutiao.common.domain.callback;

/**
 * Told when the subscriptions have been refreshed.
 */
public interface SubscribeCallback {
}
