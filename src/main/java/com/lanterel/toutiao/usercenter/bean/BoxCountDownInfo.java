/*
 * Holds a response entity with a DataBean of continue flag, treasure id and efficientTime. It has
 * accessors only, and some accessor names differ from the field names.
 */
package com.lanterel.toutiao.usercenter.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

public class BoxCountDownInfo extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private boolean isContinue;
        private String treasureId;
        private int efficientTime;

        /**
         * isContinue/setContinue follow the boolean accessor form, so introspection names this
         * property continue, unlike getIsContinue in BoxCoinInfo.
         */
        public boolean isContinue() {
            return isContinue;
        }

        public void setContinue(boolean aContinue) {
            isContinue = aContinue;
        }

        /**
         * Reads and writes the treasureId field even though the accessor says TreasureBoxId, so
         * name-based mapping sees treasureBoxId.
         */
        public String getTreasureBoxId() {
            return treasureId;
        }

        public void setTreasureBoxId(String treasureId) {
            this.treasureId = treasureId;
        }

        /**
         * getEfficlientTime and setEfficlientTime are the only accessors for efficientTime.
         */
        public int getEfficlientTime() {
            return efficientTime;
        }

        public void setEfficlientTime(int efficientTime) {
            this.efficientTime = efficientTime;
        }
    }
}
