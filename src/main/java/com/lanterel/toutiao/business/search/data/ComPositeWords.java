/*
 * Holds one word, read through getWord, with no setter.
 */
package com.lanterel.toutiao.business.search.data;

/**
 * One word of the related searches row.
 */
public class ComPositeWords {

    private String word;

    public String getWord() {
        return word;
    }
}
