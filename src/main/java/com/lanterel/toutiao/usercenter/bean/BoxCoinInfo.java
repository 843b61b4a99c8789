/*
 * Holds a response entity whose payload is a DataBean with a continue flag, an integer
 * efficientTime, and amount and treasureId kept as strings. There is no logic, only accessors.
 */
package com.lanterel.toutiao.usercenter.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

public class BoxCoinInfo extends BaseEntity {

    /**
     * Stays null until setData is called, so readers of getData must allow for null.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private boolean isContinue;
        private int efficientTime;
        private String amount;
        private String treasureId;

        /**
         * Because the getter is named getIsContinue, JavaBeans-style introspection sees a property
         * called isContinue, not continue.
         */
        public boolean getIsContinue() {
            return isContinue;
        }

        public void setIsContinue(boolean isContinue) {
            this.isContinue = isContinue;
        }

        public int getEfficientTime() {
            return efficientTime;
        }

        public void setEfficientTime(int efficientTime) {
            this.efficientTime = efficientTime;
        }

        /**
         * amount is text, so it must be parsed before any arithmetic.
         */
        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getTreasureId() {
            return treasureId;
        }

        public void setTreasureId(String treasureId) {
            this.treasureId = treasureId;
        }
    }
}
