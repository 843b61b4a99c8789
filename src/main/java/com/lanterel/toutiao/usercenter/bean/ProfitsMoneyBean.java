/*
 * Response wrapper for a reading reward: the BaseEntity status plus one DataBean holding the coin
 * amount and the daily-limit flag.
 */
package com.lanterel.toutiao.usercenter.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

/**
 * The coins earned for reading a news item or watching a video.
 */
public class ProfitsMoneyBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    /**
     * Both are strings: readProfit a whole number of coins, isUpper "1" when today's reading
     * limit is reached, else "0".
     */
    public static class DataBean {

        /**
         * Kept as text; UserInfoUtils.toInt would read a blank or non-numeric value as 0.
         */
        private String readProfit;
        private String isUpper;

        public String getReadProfit() {
            return readProfit;
        }

        public String getIsUpper() {
            return isUpper;
        }
    }
}
