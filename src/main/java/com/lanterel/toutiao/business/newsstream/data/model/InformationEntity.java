/*
 * Serializable holder for one page of a channel's news list plus two string keys, newkey and
 * endkey, that go with the next request. Every field has a plain getter and setter, and the object
 * can be put into an Intent extra.
 */
package com.lanterel.toutiao.business.newsstream.data.model;

import com.lanterel.toutiao.common.domain.model.NewsEntity;
import java.io.Serializable;
import java.util.List;

/**
 * One page of a channel's list, with the keys that page the next request.
 */
public class InformationEntity implements Serializable {

    private List<NewsEntity> data;
    private String newkey;
    private String endkey;

    public List<NewsEntity> getData() {
        return data;
    }

    public void setData(List<NewsEntity> data) {
        this.data = data;
    }

    public String getNewkey() {
        return newkey;
    }

    public void setNewkey(String newkey) {
        this.newkey = newkey;
    }

    public String getEndkey() {
        return endkey;
    }

    public void setEndkey(String endkey) {
        this.endkey = endkey;
    }
}
