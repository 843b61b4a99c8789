/*
 * Wraps a DataBean of today's earning figures. It mixes int counters and limits with two flags
 * held as strings. The class only stores values; it does not check them against each other or
 * compute from them.
 */
package com.lanterel.toutiao.usercenter.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

public class TodayEarningsBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * dayProfit and goldCell are ints, so values never set read as 0.
         */
        private int dayProfit;
        private int goldCell;
        /**
         * isRead and isDouble are Strings, not booleans, so callers must compare them as text and
         * handle null.
         */
        private String isRead;
        private String isDouble;
        /**
         * readLimit, doubleLimit and yetRead are independent ints. Nothing here keeps yetRead
         * within readLimit.
         */
        private int readLimit;
        private int doubleLimit;
        private int yetRead;

        public int getDayProfit() {
            return dayProfit;
        }

        public void setDayProfit(int dayProfit) {
            this.dayProfit = dayProfit;
        }

        public int getGoldCell() {
            return goldCell;
        }

        public void setGoldCell(int goldCell) {
            this.goldCell = goldCell;
        }

        public String getIsRead() {
            return isRead;
        }

        public void setIsRead(String isRead) {
            this.isRead = isRead;
        }

        public String getIsDouble() {
            return isDouble;
        }

        public void setIsDouble(String isDouble) {
            this.isDouble = isDouble;
        }

        public int getReadLimit() {
            return readLimit;
        }

        public void setReadLimit(int readLimit) {
            this.readLimit = readLimit;
        }

        public int getDoubleLimit() {
            return doubleLimit;
        }

        public void setDoubleLimit(int doubleLimit) {
            this.doubleLimit = doubleLimit;
        }

        public int getYetRead() {
            return yetRead;
        }

        public void setYetRead(int yetRead) {
            this.yetRead = yetRead;
        }
    }
}
