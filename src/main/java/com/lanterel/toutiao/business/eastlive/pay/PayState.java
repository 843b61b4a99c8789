/*
 * Static, shared fields with no methods and no synchronization. Nothing here sets or resets them.
 */
package com.lanterel.toutiao.business.eastlive.pay;

/**
 * The WeChat payment under way: one of a live room's, or one whose result page is resultUrl
 * (which already carries a query string).
 */
public class PayState {

    public static boolean isLivePay;
    public static String resultUrl;
}
