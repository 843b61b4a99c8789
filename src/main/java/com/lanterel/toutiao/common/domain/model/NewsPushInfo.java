/*
 * Carries the text of a pushed news item as a serializable value with one read-only accessor.
 */
package com.lanterel.toutiao.common.domain.model;

import java.io.Serializable;

/**
 * The text of a pushed news item.
 */
public class NewsPushInfo implements Serializable {

    private String content;

    public String getContent() {
        return content;
    }
}
