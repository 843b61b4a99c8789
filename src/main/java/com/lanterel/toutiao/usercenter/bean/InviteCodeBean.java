/*
 * Carries a single int under data, the coins granted. data stays null if the response has none, so
 * check it before calling getAmount.
 */
package com.lanterel.toutiao.usercenter.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

/**
 * Answer to entering an inviter's code: the coins it earned.
 */
public class InviteCodeBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int amount;

        public int getAmount() {
            return amount;
        }
    }
}
