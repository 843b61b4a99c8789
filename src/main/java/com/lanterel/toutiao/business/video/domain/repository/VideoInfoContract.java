/*
 * Declares two operations keyed by a TitleInfo: one delivers an InformationEntity through a
 * SimpleSubscriber callback instead of returning it, and the other takes a NewsEntity list
 * together with endkey and newkey strings.
 */
package com.lanterel.toutiao.business.video.domain.repository;

import com.lanterel.common.base.SimpleSubscriber;
import com.lanterel.toutiao.business.newsstream.data.model.InformationEntity;
import com.lanterel.toutiao.common.domain.model.NewsEntity;
import com.lanterel.toutiao.common.domain.model.TitleInfo;

import java.util.List;

/**
 * The cached list of each video channel.
 */
public interface VideoInfoContract {

    void getVideoInfo(TitleInfo tif, SimpleSubscriber<InformationEntity> callback);

    void saveVideoInfo(List<NewsEntity> info, TitleInfo tif, String endkey, String newkey);
}
