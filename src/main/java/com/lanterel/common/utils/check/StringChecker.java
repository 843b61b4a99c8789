/*
 * Rejects placeholder device ids before they go into a request.
 */
package com.lanterel.common.utils.check;

/**
 * Checks of values that requests carry.
 */
public class StringChecker {

    /**
     * A device id is usable unless it is empty, "null" or only zeros (what a device without one
     * reports).
     */
    public static boolean isValid(String value) {
        if (value == null) {
            return false;
        }
        String text = value.trim();
        // The checks run after trimming, and "null" is matched without regard to case. So " NULL
        // ", "" and "0000" are rejected, while "00a" passes.
        return !text.isEmpty() && !"null".equalsIgnoreCase(text) && !text.matches("0+");
    }
}
