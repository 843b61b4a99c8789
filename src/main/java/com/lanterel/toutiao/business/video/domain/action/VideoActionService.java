/*
 * Contract for a video's favourite actions. Each change reports a Boolean through the given
 * subscriber, and release ends the service's pending work.
 */
package com.lanterel.toutiao.business.video.domain.action;

import com.lanterel.common.base.BaseSubscriber;
import com.lanterel.toutiao.business.hotnews.data.model.TopNewsInfo;

/**
 * What the user does with a video: make it a favourite or drop it.
 */
public interface VideoActionService {

    void init(String url, String from);

    void addFavorite(TopNewsInfo info, BaseSubscriber<Boolean> subscriber);

    void removeFavorite(TopNewsInfo info, BaseSubscriber<Boolean> subscriber);

    void release();
}
