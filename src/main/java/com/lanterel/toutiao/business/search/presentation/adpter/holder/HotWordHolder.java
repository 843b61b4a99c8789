/*
 * Plain data for the chip groups: each group holds a heading and its chip items, and each item
 * carries its word and a selected flag. Every field is public and mutable, and nothing is checked.
 */
package com.lanterel.toutiao.business.search.presentation.adpter.holder;

import java.util.List;

/**
 * The chip groups of the search screen (历史搜索, 热门搜索).
 */
public class HotWordHolder {

    public static class HotWordGroup {
        public String title;
        public List<HotWordItem> items;

        public HotWordGroup(String title, List<HotWordItem> items) {
            this.title = title;
            this.items = items;
        }

        public static class HotWordItem {
            public String word;
            /**
             * Stays false until a caller sets it, because the constructor leaves it at its
             * default.
             */
            public boolean selected;

            public HotWordItem(String word) {
                this.word = word;
            }
        }
    }
}
