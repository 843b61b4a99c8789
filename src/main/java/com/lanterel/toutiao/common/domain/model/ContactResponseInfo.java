/*
 * Extends BaseEntity with a nested data object that holds the id string; the fields are public and
 * read directly.
 */
package com.lanterel.toutiao.common.domain.model;

import com.lanterel.toutiao.common.bean.BaseEntity;

/**
 * Answer of the contact report: the number the server filed it under.
 */
public class ContactResponseInfo extends BaseEntity {

    public Data data;

    public static class Data {
        public String id;
    }
}
