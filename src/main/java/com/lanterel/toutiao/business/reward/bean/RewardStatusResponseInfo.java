/*
 * RewardActivity reads only state: "1" shows the success toast, and any other value the
 * already-tipped toast.
 */
package com.lanterel.toutiao.business.reward.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

/**
 * Answer of the reward status request: the reward that a sign stands for.
 */
public class RewardStatusResponseInfo extends BaseEntity {

    public Data data;

    public static class Data {
        public String sign;
        public String type;
        /** "1" the reward is valid and now taken, "2" it was taken before. */
        public String state;
    }
}
