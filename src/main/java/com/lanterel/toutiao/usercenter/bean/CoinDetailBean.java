/*
 * Response holding one ledger page plus the totals of one account, gold or small, under data. The
 * gold totals are ints and the small totals are strings, so a reader uses only the pair that
 * belongs to the account it asked for.
 */
package com.lanterel.toutiao.usercenter.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

import java.util.List;

/**
 * One page of an account's ledger, with the account's totals.
 */
public class CoinDetailBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * Gold: profit is the coin balance, yetProfit yesterday's coin income. Small: amount is
         * the balance, yetAmount yesterday's income, both yuan strings such as "1.00".
         * percent is the conversion rate, coins per yuan.
         */
        private int profit;
        private int yetProfit;
        private String amount;
        private String yetAmount;
        /**
         * percent is kept as text; for example, if percent is 100, then 250 coins equal 2.50 yuan.
         */
        private String percent;
        /**
         * The ledger lines of this page; the list stays null when the response does not set it.
         */
        private List<AccountDetailBean> accountDetail;

        public int getProfit() {
            return profit;
        }

        public int getYetProfit() {
            return yetProfit;
        }

        public String getAmount() {
            return amount;
        }

        public String getYetAmount() {
            return yetAmount;
        }

        public String getPercent() {
            return percent;
        }

        public List<AccountDetailBean> getAccountDetail() {
            return accountDetail;
        }

        /**
         * One ledger line. inOut is 1 for income, 2 for expense; createTime is in epoch millis.
         */
        public static class AccountDetailBean {

            private String orderNo;
            /**
             * orderType is a code, and orderTypeDesc is the text to show for it.
             */
            private int orderType;
            private String orderTypeDesc;
            private int inOut;
            /**
             * realAmount carries no sign, and inOut gives its direction: inOut 2 with realAmount
             * 30 means minus 30.
             */
            private int realAmount;
            private long createTime;

            public String getOrderNo() {
                return orderNo;
            }

            public int getOrderType() {
                return orderType;
            }

            public String getOrderTypeDesc() {
                return orderTypeDesc;
            }

            public int getInOut() {
                return inOut;
            }

            public int getRealAmount() {
                return realAmount;
            }

            public long getCreateTime() {
                return createTime;
            }
        }
    }
}
