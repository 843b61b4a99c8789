/*
 * Response body for the message list: a BaseEntity whose data holds one DataBean per message, each
 * with id, title, content, optional link and creation time. The class only has getters, so nothing
 * here assigns any field.
 */
package com.lanterel.toutiao.usercenter.bean;

import com.lanterel.toutiao.common.bean.BaseEntity;

import java.util.List;

/**
 * The user's messages, newest first.
 */
public class MessageListBean extends BaseEntity {

    /**
     * No setter exists, so it stays null unless deserialization fills it; callers should check it
     * before iterating.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * msgUrl is empty when the message opens no page. createTime is in epoch millis.
     */
    public static class DataBean {

        private int id;
        private String msgTitle;
        private String msgContent;
        private String msgUrl;
        private long createTime;

        public int getId() {
            return id;
        }

        public String getMsgTitle() {
            return msgTitle;
        }

        public String getMsgContent() {
            return msgContent;
        }

        public String getMsgUrl() {
            return msgUrl;
        }

        public long getCreateTime() {
            return createTime;
        }
    }
}
