/*
 * Carries a type string naming the target screen and an optional message text; the one-argument
 * constructor leaves message null.
 */
package com.lanterel.toutiao.usercenter.bean;

/**
 * An EventBus message addressed to a screen by its class name.
 */
public class MessageEvent {
    public String type;
    public String message;

    public MessageEvent(String type) {
        this.type = type;
    }

    public MessageEvent(String type, String message) {
        this.type = type;
        this.message = message;
    }
}
