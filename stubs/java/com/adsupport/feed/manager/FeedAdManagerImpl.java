// Stand-in for the feed-ad SDK com.adsupport.feed (not served): never enabled, loads and inserts no ads.
package com.adsupport.feed.manager;

import android.content.Context;

import com.lanterel.toutiao.common.domain.model.BaiDuAdStatisticsInfo;
import com.lanterel.toutiao.common.domain.model.NewsEntity;

import java.util.List;

public class FeedAdManagerImpl implements FeedAdManager {

    public FeedAdManagerImpl(Context context) {
    }

    @Override
    public boolean isEnabled() {
        return false;
    }

    @Override
    public void insertAds(List<NewsEntity> list, BaiDuAdStatisticsInfo info) {
    }

    @Override
    public void loadAds() {
    }
}
