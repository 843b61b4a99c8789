/*
 * One suggestion, read through getWord, with no setter.
 */
package com.lanterel.toutiao.business.search.data;

/**
 * One suggestion for the typed keyword.
 */
public class SearchHotWord {

    private String word;

    public String getWord() {
        return word;
    }
}
