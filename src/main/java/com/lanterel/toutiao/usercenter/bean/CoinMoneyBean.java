/*
 * Response giving both account balances under data, each as an AccountBean with an id and a string
 * amount.
 */
package com.lanterel.toutiao.usercenter.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

/**
 * The user's two accounts: gold (coins) and small (change, in yuan).
 */
public class CoinMoneyBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private AccountBean gold;
        private AccountBean small;

        public AccountBean getGold() {
            return gold;
        }

        public AccountBean getSmall() {
            return small;
        }
    }

    /**
     * amount is a string: a whole number of coins for gold, yuan with two decimals ("12.50") for
     * small.
     */
    public static class AccountBean {

        private String accountId;
        /**
         * Kept as text, so an amount like 12.50 keeps the trailing zero that a double would drop.
         */
        private String amount;

        public String getAccountId() {
            return accountId;
        }

        public String getAmount() {
            return amount;
        }
    }
}
