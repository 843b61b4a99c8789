package com.lanterel.toutiao.common.net.request;

/**
 * Who a live room's request results are for.
 */
public interface RequestListener {
}
