/*
 * Wraps a DataBean of a date string and two integers, multiple and baseGold. It has accessors
 * only, and no arithmetic is done on the values here.
 */
package com.lanterel.toutiao.usercenter.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

public class RedPacketBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * date is a raw string; no parsing or format check happens in this class.
         */
        private String date;
        /**
         * multiple and baseGold are primitives, so values never set read as 0, not null.
         */
        private int multiple;
        private int baseGold;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public int getMultiple() {
            return multiple;
        }

        public void setMultiple(int multiple) {
            this.multiple = multiple;
        }

        public int getBaseGold() {
            return baseGold;
        }

        public void setBaseGold(int baseGold) {
            this.baseGold = baseGold;
        }
    }
}
