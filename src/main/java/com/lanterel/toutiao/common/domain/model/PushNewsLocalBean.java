package com.lanterel.toutiao.common.domain.model;

/**
 * One received push, as the push history (table jpush_table) keeps it.
 */
public class PushNewsLocalBean {
    private String v_link;
    private String v_topic;
    private String v_source;
    private String d_uid;
    private String push_type;
    private String preload;
    private String url;
    private String time;
    private String content;

    public String getV_link() {
        return v_link;
    }

    public void setV_link(String v_link) {
        this.v_link = v_link;
    }

    public String getV_topic() {
        return v_topic;
    }

    public void setV_topic(String v_topic) {
        this.v_topic = v_topic;
    }

    public String getV_source() {
        return v_source;
    }

    public void setV_source(String v_source) {
        this.v_source = v_source;
    }

    public String getD_uid() {
        return d_uid;
    }

    public void setD_uid(String d_uid) {
        this.d_uid = d_uid;
    }

    public String getPush_type() {
        return push_type;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    public String getPreload() {
        return preload;
    }

    public void setPreload(String preload) {
        this.preload = preload;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
