/*
 * Public fields, so subclasses and callers read code and message directly.
 */
package com.lanterel.toutiao.common.bean;

/**
 * The base of every API response: a status code ("200" on success) and its message.
 */
public class BaseEntity {
    public String code;
    public String message;
}
