/*
 * Response summarizing invited friends under data: the total count, how many earned yesterday,
 * yesterday's coin sum and a list of friends.
 */
package com.lanterel.toutiao.usercenter.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

import java.util.List;

/**
 * The friends this user invited and what they earned yesterday.
 */
public class InviteBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int friendTotalCount;
        private int lastProfitFriendCount;
        private int lastTotalGold;
        private List<ShareProfitDtosBean> shareProfitDtos;

        public int getFriendTotalCount() {
            return friendTotalCount;
        }

        public int getLastProfitFriendCount() {
            return lastProfitFriendCount;
        }

        /**
         * Yesterday's total is a whole number of coins, an int like each friend's profit.
         */
        public int getLastTotalGold() {
            return lastTotalGold;
        }

        public List<ShareProfitDtosBean> getShareProfitDtos() {
            return shareProfitDtos;
        }

        /**
         * One friend, highest profit first.
         */
        public static class ShareProfitDtosBean {

            private String name;
            private int profit;

            public String getName() {
                return name;
            }

            public int getProfit() {
                return profit;
            }
        }
    }
}
