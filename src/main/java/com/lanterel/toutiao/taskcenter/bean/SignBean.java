/*
 * Response holding the check-in cycle as a list of day entries, exposed only through getters.
 */
package com.lanterel.toutiao.taskcenter.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

import java.util.List;

/**
 * The check-in cycle, one entry per day.
 */
public class SignBean extends BaseEntity {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * state: 0 not reached, 1 checked in, 2 today's check-in, still to claim. taskLevel is the day
     * number from 1. The reward is sumMoney = baseMoney x multiplyNum coins; isShow is 1 when the
     * card shows it as "base x multiply".
     */
    public static class DataBean {

        private int taskLevel;
        private int state;
        private int isShow;
        private int baseMoney;
        private int multiplyNum;
        /**
         * sumMoney is read as sent, not computed here; for example, baseMoney 10 with multiplyNum
         * 3 should arrive as 30.
         */
        private int sumMoney;

        public int getTaskLevel() {
            return taskLevel;
        }

        public int getState() {
            return state;
        }

        public int getIsShow() {
            return isShow;
        }

        public int getBaseMoney() {
            return baseMoney;
        }

        public int getMultiplyNum() {
            return multiplyNum;
        }

        public int getSumMoney() {
            return sumMoney;
        }
    }
}
