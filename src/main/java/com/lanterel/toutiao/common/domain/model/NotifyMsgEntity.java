/*
 * Carries a message as an int code and two untyped Object payloads, data and content, each with a
 * getter and setter. Receivers must cast the payloads themselves, because nothing here fixes their
 * type.
 */
package com.lanterel.toutiao.common.domain.model;

/**
 * A message of NotifyMsgBroadcaster: a code and optional data.
 */
public class NotifyMsgEntity {

    private int code;
    private Object data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public Object getData() {
        return data;
    }

    /**
     * A second payload, kept apart from data. Like data, it stays null until its setter is called.
     */
    private Object content;

    public void setData(Object data) {
        this.data = data;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }
}
