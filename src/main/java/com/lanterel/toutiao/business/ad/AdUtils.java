/*
 * Sorts list entries into ads and news by their isadv flag.
 */
package com.lanterel.toutiao.business.ad;

import com.lanterel.toutiao.common.domain.model.NewsEntity;

import java.util.List;

/**
 * Tells ad items of a list from news items.
 */
public class AdUtils {

    /**
     * An ad item carries isadv "1".
     */
    public static boolean isAdNews(NewsEntity entity) {
        // This is an exact string match: "1" is an ad, while null, "0" or " 1" are not, and
        // neither is a null entity.
        return entity != null && "1".equals(entity.getIsadv());
    }

    public static boolean containsAds(List<NewsEntity> list) {
        // A null list has no ads, and the scan stops at the first ad it finds.
        if (list != null) {
            for (NewsEntity entity : list) {
                if (isAdNews(entity)) {
                    return true;
                }
            }
        }
        return false;
    }
}
