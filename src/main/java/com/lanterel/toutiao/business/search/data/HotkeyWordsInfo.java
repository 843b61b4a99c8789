/*
 * Wraps the hot words as the list ret, read through getRet, with no setter.
 */
package com.lanterel.toutiao.business.search.data;

import java.util.List;

/**
 * The hot search words, most searched first.
 */
public class HotkeyWordsInfo {

    private List<String> ret;

    public List<String> getRet() {
        return ret;
    }
}
