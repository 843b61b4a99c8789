/*
 * Callback told the position of a newly selected tab.
 */
package com.lanterel.toutiao.business.applog.listener;

public interface TabSelectListener {

    /** position -1: no result tab is shown. */
    void onTabSelected(int position);
}
