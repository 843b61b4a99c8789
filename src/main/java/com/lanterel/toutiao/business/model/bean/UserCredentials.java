/*
 * Mutable key and value holder with a no-argument constructor; both fields start null, and the
 * setters accept any value, null included.
 */
package com.lanterel.toutiao.business.model.bean;

public class UserCredentials {
    private String key;
    private String value;

    public UserCredentials() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
