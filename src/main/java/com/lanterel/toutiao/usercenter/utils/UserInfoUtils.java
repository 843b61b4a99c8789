/*
 * Static helpers that turn amount text into display strings. They truncate instead of rounding:
 * "12.789" becomes "12" as coins and "12.78" as money. Unparsable or null text gives a zero string
 * instead of an exception.
 */
package com.lanterel.toutiao.usercenter.utils;

import java.math.BigDecimal;

/**
 * Amounts of the user's accounts as the screens show them: coins whole, money with two decimals.
 */
public class UserInfoUtils {

    /** 0 for empty or non-numeric text. */
    public static int toInt(String text) {
        try {
            // Null becomes empty text so that parsing fails into the catch. " 42 " trims to 42,
            // while "4.5" or a value beyond the int range returns 0.
            return Integer.parseInt(text == null ? "" : text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static String formatGoldAmount(String amount) {
        try {
            // Catching RuntimeException covers both NumberFormatException and the
            // NullPointerException a null amount raises at trim.
            return new BigDecimal(amount.trim()).setScale(0, BigDecimal.ROUND_DOWN).toPlainString();
        } catch (RuntimeException e) {
            return "0";
        }
    }

    public static String formatSmallAmount(String amount) {
        try {
            return new BigDecimal(amount.trim()).setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
        } catch (RuntimeException e) {
            return "0.00";
        }
    }

    public static String formatAmount(String amount) {
        // Same two-decimal truncation as formatSmallAmount.
        return formatSmallAmount(amount);
    }
}
