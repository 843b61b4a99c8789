/*
 * Wraps a nested data object whose one field, short_url, is read through getters.
 */
package com.lanterel.toutiao.common.bean;

/**
 * The Sina short-link service's answer.
 */
public class SinShortLink {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String short_url;

        public String getShort_url() {
            return short_url;
        }
    }
}
