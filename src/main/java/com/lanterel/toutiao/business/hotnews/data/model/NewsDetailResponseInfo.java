/*
 * Adds one read-only field, data, to BaseEntity. There is no setter, so nothing here fills it.
 */
package com.lanterel.toutiao.business.hotnews.data.model;

import com.lanterel.toutiao.common.bean.BaseEntity;

/**
 * The answer of the news detail request: the item with the asked url.
 */
public class NewsDetailResponseInfo extends BaseEntity {

    private TopNewsInfo data;

    public TopNewsInfo getData() {
        return data;
    }
}
