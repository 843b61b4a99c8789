// Stand-in for the feed-ad SDK com.adsupport.feed (not served): the calls the video detail page makes; no ad network, so it is never enabled.
package com.adsupport.feed.manager;

import com.lanterel.toutiao.common.domain.model.BaiDuAdStatisticsInfo;
import com.lanterel.toutiao.common.domain.model.NewsEntity;

import java.util.List;

public interface FeedAdManager {

    boolean isEnabled();

    void insertAds(List<NewsEntity> list, BaiDuAdStatisticsInfo info);

    void loadAds();
}
