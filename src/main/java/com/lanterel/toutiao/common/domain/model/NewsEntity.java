package com.lanterel.toutiao.common.domain.model;

import java.io.Serializable;

/**
 * One item of a news or video list.
 */
public class NewsEntity implements Serializable {

    private String url;
    private String topic;
    private String source;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getSource() {
        return source;
    }
}
