/*
 * Wraps a DataBean of four time settings. Each is kept as a String, so callers must parse them
 * before comparing or adding them. A missing value stays null.
 */
package com.lanterel.toutiao.usercenter.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

public class ProfitsRuleBean extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Only plain accessors; nothing here checks format, unit or range.
     */
    public static class DataBean {

        /**
         * rpTime is text like the other durations. It has no default, so it reads null until set.
         */
        private String rpTime;
        private String newsReadTime;//图文阅读时间时长
        private String videoReadTime;//视频阅读时间时长
        /**
         * dragWatchTime is stored and returned unchanged, like the other three fields.
         */
        private String dragWatchTime;

        public String getRpTime() {
            return rpTime;
        }

        public void setRpTime(String rpTime) {
            this.rpTime = rpTime;
        }

        public String getNewsReadTime() {
            return newsReadTime;
        }

        public void setNewsReadTime(String newsReadTime) {
            this.newsReadTime = newsReadTime;
        }

        public String getVideoReadTime() {
            return videoReadTime;
        }

        public void setVideoReadTime(String videoReadTime) {
            this.videoReadTime = videoReadTime;
        }

        public String getDragWatchTime() {
            return dragWatchTime;
        }

        public void setDragWatchTime(String dragWatchTime) {
            this.dragWatchTime = dragWatchTime;
        }
    }
}
