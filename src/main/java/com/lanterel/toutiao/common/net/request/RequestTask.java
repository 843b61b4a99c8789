/*
 * Lets an owner stop a request it started, through the single cancel method.
 */
package com.lanterel.toutiao.common.net.request;

/**
 * A request under way that its owner may cancel.
 */
public interface RequestTask {
    void cancel();
}
