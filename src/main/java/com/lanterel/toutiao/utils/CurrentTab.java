/*
 * One static int, shared app-wide and starting at 0, records the page index.
 */
package com.lanterel.toutiao.utils;

/**
 * The home screen's current page.
 */
public class CurrentTab {
    public static int position;
}
