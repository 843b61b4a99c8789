/*
 * Keeps a small cached history of the province and city pairs the app has been located in, and
 * turns the recent ones into a text list. recordLocation reads the list and an optional cloud
 * setting from the "location" cache. It trims the list to the configured size, then either
 * refreshes the entry matching AppConfig's current province and city or appends a new one, and
 * writes the list back. getLocationHistory reads the same two cache entries and joins the entries
 * younger than the configured age, newest first. The two methods share nothing but the cache,
 * whose list is kept oldest first.
 */
package com.lanterel.toutiao.utils.push;

import com.lanterel.common.utils.StringUtils;
import com.lanterel.common.utils.cache.CacheUtils;
import com.lanterel.toutiao.AppConfig;
import com.lanterel.toutiao.common.bean.AppPositionCloudInfo;
import com.lanterel.toutiao.common.bean.AppPositionInfo;

import java.util.ArrayList;
import java.util.List;

public class AppLocationHistory {

    public static String cachedProvince;

    public static String cachedCity;

    /**
     * Default age limit of three days, 259,200,000 ms, used when no cloud setting is cached; the
     * product still fits in an int.
     */
    public static long expireMillis = 3 * 24 * 60 * 60 * 1000;


    /**
     * 存储定位缓存
     */
    public static void recordLocation() {
        // Entries sit in the order they were added, so the oldest is at index 0 and the newest at
        // the end.
        List<AppPositionInfo> positionInfos = (List<AppPositionInfo>) CacheUtils.readObject(AppConfig
                .getContext(), "location", "app_locations");
        AppPositionCloudInfo cloudLocations = (AppPositionCloudInfo) CacheUtils.readObject(
                AppConfig.getContext(),
                "location", "app_cloud_locations");
        if (positionInfos != null) {
            // Without a cloud setting the history holds up to 5 entries; a cached cloud num
            // replaces that, capped at 100.
            int length = 5;
            if (cloudLocations != null) {
                int num = StringUtils.toInt(cloudLocations.getNum());
                if (num > 100) {
                    length = 100;
                } else {
                    length = num;
                }
            }
            // For example, 7 entries with a length of 5: the loop starts at min(2, 6) = 2 and
            // removes indices 2, 1 and 0, leaving 4.
            if (positionInfos.size() >= length) {
                // Keeps the newest length - 1 entries for the one recorded now; a length of 0 keeps none.
                for (int i = Math.min(positionInfos.size() - length, positionInfos.size() - 1); i >= 0; i--) {
                    positionInfos.remove(i);
                }
            }

            for (int i = 0; i < positionInfos.size(); i++) {
                AppPositionInfo positionInfo = positionInfos.get(i);
                String province = positionInfo.getProvince();
                String city = positionInfo.getCity();
                // A matching place is moved to the end with a fresh time, so the current place is
                // never stored twice and the list stays ordered by time; returning here skips the
                // append below.
                if (province != null && city != null && province.equals(AppConfig.province) && city
                        .equals
                                (AppConfig.city)) {
                    positionInfos.remove(i);
                    positionInfo.setTime(System.currentTimeMillis());
                    positionInfos.add(positionInfo);
                    CacheUtils.writeObject(
                            AppConfig.getContext(), "location", "app_locations", positionInfos);
                    return;
                }
            }
        } else {
            // No cached list yet: start an empty one so the current place becomes its first entry.
            positionInfos = new ArrayList<>();
        }
        AppPositionInfo info = new AppPositionInfo();
        info.setTime(System.currentTimeMillis());
        info.setCity(AppConfig.city);
        info.setProvince(AppConfig.province);
        positionInfos.add(info);
        CacheUtils.writeObject(AppConfig
                .getContext(), "location", "app_locations", positionInfos);
    }

    public static String getLocationHistory() {
        String locations = "";
        AppPositionCloudInfo cloudInfo = (AppPositionCloudInfo) CacheUtils.readObject(AppConfig
                .getContext(), "location", "app_cloud_locations");
        List<AppPositionInfo> positionInfos = (List<AppPositionInfo>) CacheUtils.readObject(AppConfig
                .getContext(), "location", "app_locations");
        if (positionInfos != null && positionInfos.size() > 0) {
            long expire = expireMillis;
            if (cloudInfo != null) {
                // The cloud time is in hours: a value of 24 gives 24 * 3,600,000 = 86,400,000 ms,
                // and the 60L keeps the product in long arithmetic.
                expire = StringUtils.toInt(cloudInfo.getTime()) * 60L * 60 * 1000;
            }
            // An age limit of 0 turns the history off and returns an empty string.
            if (expire != 0) {
                // Walking backwards lists the newest entries first, each written as province,city
                // followed by a | separator.
                for (int i = positionInfos.size() - 1; i >= 0; i--) {
                    AppPositionInfo info = positionInfos.get(i);
                    if (expire >= (System.currentTimeMillis() - info.getTime())) {
                        locations += info.getProvince() + "," + info.getCity() + "|";
                    }
                }
                // Drops the trailing separator; when no entry is young enough the result stays
                // empty.
                if (locations.endsWith("|")) {
                    locations = locations.substring(0, locations.lastIndexOf("|"));
                }
            }
        }
        return locations;
    }

}
