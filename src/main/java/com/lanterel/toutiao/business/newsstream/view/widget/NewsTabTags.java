/*
 * Two static tags for the news tab, both starting as news.
 */
package com.lanterel.toutiao.business.newsstream.view.widget;

/**
 * The tags of the news tab.
 */
public class NewsTabTags {
    public static String parentTag = "news";
    public static String subTag = "news";
}
