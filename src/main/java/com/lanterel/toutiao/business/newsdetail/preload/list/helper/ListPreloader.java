/*
 * Generic over the row type T. Callers attach it once to a list view and its backing list, then
 * call load with a range of rows.
 */
package com.lanterel.toutiao.business.newsdetail.preload.list.helper;

import android.widget.AbsListView;

import java.util.List;

/**
 * Preloads the detail pages of a list's rows ahead of the taps. This build keeps no cache of
 * detail pages to fill, so it holds the list it serves and load() has nothing to fetch.
 */
public class ListPreloader<T> {

    private AbsListView listView;
    private List<T> items;

    /**
     * Only references are kept, so later changes to the list are seen here; a second call to
     * attach replaces both.
     */
    public void attach(AbsListView listView, List<T> items) {
        this.listView = listView;
        this.items = items;
    }

    /**
     * Rows start to start + count of items would be preloaded; extra is unused.
     */
    public void load(List<T> items, Object extra, int start, int count) {
    }
}
