/*
 * Public fields filled from the response. RewardActivity reads only data.sign and passes it to the
 * status request.
 */
package com.lanterel.toutiao.business.reward.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

/**
 * Answer of the reward params request: the sign of the reward issued for one ad showing.
 */
public class RewardParamsResponseInfo extends BaseEntity {

    public Data data;

    public static class Data {
        public String sign;
        public String adPlacementId;
        /** The logged-in user the reward goes to; "" without a login token. */
        public String userId;
    }
}
